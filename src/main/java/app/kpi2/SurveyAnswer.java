package app.kpi2;

/**
 * One answer of a configured survey question: its label and id, the message shown when it ends
 * the survey, the question it leads to, and, for a free-text answer, the text's maximum size.
 */
public final class SurveyAnswer {
    public final String label;
    public final int id;
    public final String exitMessage;
    public final int nextQuestionId;
    public final int freeSize;
    public final boolean freeText;

    public SurveyAnswer(String label, int id, String exitMessage, int nextQuestionId, int freeSize, boolean freeText) {
        this.label = label;
        this.id = id;
        this.exitMessage = exitMessage;
        this.nextQuestionId = nextQuestionId;
        this.freeSize = freeSize;
        this.freeText = freeText;
    }
}
