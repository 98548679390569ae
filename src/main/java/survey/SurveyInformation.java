package survey;

import java.io.Serializable;

/**
 * The survey infos a survey answer broadcast carries (extra "survey_infos").
 */
public class SurveyInformation implements Serializable {
    private static final long serialVersionUID = 1L;
}
