package com.v3d.zalveren.internal.task;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import kernel.KernelMode;

import app.kpi2.Labeled;

/**
 * Task descriptor stored in the database.
 */
@DatabaseTable(tableName = "task")
public class Task {

    /**
     * These strings are the column names used in queries. Renaming one changes the schema that
     * existing databases must match.
     */
    public static final String TASK_ID = "task_id";
    public static final String CUSTOM_ID = "custom_id";
    public static final String CONSUMER_CLASS = "consumer_class";
    public static final String PRIORITY = "priority";
    public static final String NAME = "name";

    // Foreign key to the schedule criteria
    public static final String SCHEDULE_CRITERIA = "schedule_criteria";

    public static final String TASK_ENTITY_IDENTIFIER = "task_entity_identifier";
    public static final String TASK_ENTITY_CONTENT = "task_entity_configuration_content";

    /**
     * The task id
     */
    @DatabaseField(columnName = TASK_ID, generatedId = true)
    private int mId;

    /**
     * The consumer class that will be notified to consume this task.
     */
    @DatabaseField(columnName = CONSUMER_CLASS)
    private String mConsumerClass;

    /**
     * The name of the task
     */
    @DatabaseField(columnName = NAME)
    private String mName;

    /**
     * Custom id, -1 if not set.
     */
    @DatabaseField(columnName = CUSTOM_ID)
    private int mCustomId = -1;

    /**
     * Schedule information.
     */
    @DatabaseField(columnName = SCHEDULE_CRITERIA, canBeNull = false, foreignAutoRefresh = true, foreignAutoCreate = true, foreign = true)
    private ScheduleCriteria mScheduleCriteria;

    /**
     * The mPriority of the task
     */
    @DatabaseField(columnName = PRIORITY)
    private int mPriority = 0;

    /**
     * The task entity identifier, if the task is for entity.
     */
    @DatabaseField(columnName = TASK_ENTITY_IDENTIFIER)
    private int mTaskEntityIdentifier = 0;

    /**
     * The content of the entity.
     */
    @DatabaseField(columnName = TASK_ENTITY_CONTENT)
    private String mTaskEntityConfigurationContent;

    /**
     * Empty constructor for the database
     */
    public Task() {}

    /**
     * Full constructor
     * @param taskEntityInfo id of the entity associated
     * @param mode          the kernel mode whose name is used as consumer class
     * @param name          the name of the task
     * @param entityConfigurationContent the content of the entity
     * @param scheduleParams current parameters
     */
    public Task(int taskEntityInfo, KernelMode mode, String name, String entityConfigurationContent,
                ScheduleCriteria scheduleParams) {
        // The consumer class is the mode's name() string. Stored rows only match a consumer while
        // that name stays the same.
        this.mTaskEntityIdentifier = taskEntityInfo;
        this.mConsumerClass = mode.name();
        this.mName = name;
        this.mTaskEntityConfigurationContent = entityConfigurationContent;
        // The foreign column is non-null, so the criteria must be set before the task is
        // persisted. foreignAutoCreate inserts the criteria row along with the task when it has no
        // id yet.
        this.mScheduleCriteria = scheduleParams;
    }

    /**
     * Constructor
     *
     * @param mode          provides the label used as consumer class
     * @param taskContext   the name of the task
     * @param scheduleParams current parameters
     */
    public Task(Labeled mode, String taskContext, ScheduleCriteria scheduleParams) {
        // This constructor leaves the entity identifier at 0, the entity content null and the
        // custom id -1.
        this.mConsumerClass = String.valueOf(mode.getLabel());
        this.mName = taskContext;
        this.mScheduleCriteria = scheduleParams;
    }

    /**
     * Return the Consumer class that has to consume this Task.
     *
     * @return the consumer class identifier
     */
    public String getConsumerClass() {
        return this.mConsumerClass;
    }

    /**
     * @return the custom id or -1.
     */
    public int getCustomId() {
        // -1 means no custom id was set.
        return mCustomId;
    }

    /**
     * @return the id.
     */
    public int getId() {
        return this.mId;
    }

    /**
     * @return the name of the task
     */
    public String getName() {
        return this.mName;
    }

    /**
     * Get the mPriority of the Task
     *
     * @return the priority
     */
    public int getPriority() {
        return this.mPriority;
    }

    /**
     * Get the schedule timing for the task
     *
     * @return the schedule criteria of the task
     */
    public ScheduleCriteria getScheduleBundle() {
        // Returns the task's own criteria instance, so changes made through it apply to this task.
        return this.mScheduleCriteria;
    }

    /**
     * @return the entity content or null.
     */
    public String getTaskEntityConfigurationContent() {
        return mTaskEntityConfigurationContent;
    }

    /**
     * @return the entity identifier.
     */
    public int getTaskEntityIdentifier() {
        return mTaskEntityIdentifier;
    }

    public void setCustomId(int id) {
        this.mCustomId = id;
    }

    public void setId(int id) {
        this.mId = id;
    }

    /**
     * Set the name of the task
     *
     * @param name
     */
    public void setName(String name) {
        this.mName = name;
    }

    /**
     * Set the priority of the task
     *
     * @param mPriority
     */
    public void setPriority(int mPriority) {
        this.mPriority = mPriority;
    }

    /**
     * Includes the full criteria string, including its formatted start time.
     */
    @Override
    public String toString() {
        return "Task{" +
                "mId=" + mId +
                ", mConsumerClass='" + mConsumerClass + '\'' +
                ", mName='" + mName + '\'' +
                ", mCustomId=" + mCustomId +
                ", mScheduleCriteria=" + mScheduleCriteria +
                ", mPriority=" + mPriority +
                ", mTaskEntityIdentifier=" + mTaskEntityIdentifier +
                ", mTaskEntityConfigurationContent='" + mTaskEntityConfigurationContent + '\'' +
                '}';
    }
}
