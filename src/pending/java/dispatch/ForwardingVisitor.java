/*
 * Base for a chain of visitors. Each start, stop and task-event call passes the same event object
 * on to the next visitor, and the chain ends where next is null. A subclass that overrides a
 * method must call super or next itself if later visitors should still see that event. isEnabled
 * returns false here, and toString returns the name.
 */
package dispatch;

import dispatch.event.TaskCancelEvent;
import dispatch.event.TaskCompleteEvent;
import dispatch.event.TaskBlockedEvent;
import dispatch.event.TaskDelayEvent;
import dispatch.event.TaskDiscardEvent;
import dispatch.event.TaskFailureEvent;
import dispatch.event.TaskMergeEvent;
import dispatch.event.TaskPauseEvent;
import dispatch.event.TaskReplaceEvent;
import dispatch.event.TaskResumeEvent;
import dispatch.event.TaskRestoreEvent;
import dispatch.event.TaskRetryEvent;
import dispatch.event.TaskSkipEvent;
import dispatch.event.TaskSplitEvent;
import dispatch.event.TaskStartEvent;
import dispatch.event.TaskSuccessEvent;
import dispatch.event.TaskTimeoutEvent;
import dispatch.event.SecondaryTaskSuccessEvent;

/**
 * Acyclic visitor passes messages passed to an upstream visitor directly to the
 * next in the chain.
 */
public class ForwardingVisitor implements Visitor {

    /**
     * Because next is final and must already exist when this visitor is built, a chain is built
     * from its downstream end and cannot loop back on itself.
     */
    final public ForwardingVisitor next;
    final public String name;
    final public String tag;

    public ForwardingVisitor(ForwardingVisitor downstream, String name, String tag) {
        this.next = downstream;
        this.name = name;
        this.tag = tag;
    }

    /**
     * The base class reports disabled; only an override changes this.
     */
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void onStart() {
        // An event reaches visitors in chain order, one call after another on the caller's thread.
        if (next != null) next.onStart();
    }

    @Override
    public void onStop() {
        if (next != null) next.onStop();
    }

    /**
     * Each visit method forwards the very event it received; nothing is copied or filtered at this
     * level.
     */
    public void visitTaskStart(TaskStartEvent event) {
        if (next != null) next.visitTaskStart(event);
    }

    public void visitTaskRetry(TaskRetryEvent retryEvent) {
        if (next != null) next.visitTaskRetry(retryEvent);
    }

    public void visitTaskCancel(TaskCancelEvent event) {
        if (next != null) next.visitTaskCancel(event);
    }

    public void visitTaskSkip(TaskSkipEvent taskSkipEvent) {
        if (next != null) next.visitTaskSkip(taskSkipEvent);
    }

    public void visitTaskPause(TaskPauseEvent event) {
        if (next != null) next.visitTaskPause(event);
    }

    public void visitTaskResume(TaskResumeEvent createNewTokenEvent) {
        if (next != null) next.visitTaskResume(createNewTokenEvent);
    }

    public void visitTaskComplete(TaskCompleteEvent event) {
        if (next != null) next.visitTaskComplete(event);
    }

    public void visitTaskTimeout(TaskTimeoutEvent taskTimeoutEvent) {
        if (next != null) next.visitTaskTimeout(taskTimeoutEvent);
    }

    public void visitTaskBlocked(TaskBlockedEvent taskBlockedEvent) {
        if (next != null) next.visitTaskBlocked(taskBlockedEvent);
    }

    public void visitSecondaryTaskSuccess(SecondaryTaskSuccessEvent event) {
        if (next != null) next.visitSecondaryTaskSuccess(event);
    }

    public void visitTaskDiscard(TaskDiscardEvent taskDiscardEvent) {
        if (next != null) next.visitTaskDiscard(taskDiscardEvent);
    }

    public void visitTaskReplace(TaskReplaceEvent taskReplaceEvent) {
        if (next != null) next.visitTaskReplace(taskReplaceEvent);
    }

    public void visitTaskRestore(TaskRestoreEvent taskRestoreEvent) {
        if (next != null) next.visitTaskRestore(taskRestoreEvent);
    }

    public void visitTaskMerge(TaskMergeEvent taskMergeEvent) {
        if (next != null) next.visitTaskMerge(taskMergeEvent);
    }

    public void visitTaskSplit(TaskSplitEvent taskSplitEvent) {
        if (next != null) next.visitTaskSplit(taskSplitEvent);
    }

    public void visitTaskFailure(TaskFailureEvent event) {
        if (next != null) next.visitTaskFailure(event);
    }

    public void visitTaskSuccess(TaskSuccessEvent event) {
        if (next != null) next.visitTaskSuccess(event);
    }

    public void visitTaskDelay(TaskDelayEvent delayEvent) {
        if (next != null) next.visitTaskDelay(delayEvent);
    }

    @Override
    public final String toString() {
        // May return null, since name is not checked in the constructor.
        return name;
    }


}
