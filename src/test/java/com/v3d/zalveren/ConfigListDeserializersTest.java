package com.v3d.zalveren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.v3d.zalveren.internal.configuration.server.model.Transition;
import com.v3d.zalveren.internal.configuration.server.model.Transitions;
import com.v3d.zalveren.internal.configuration.server.model.survey.Survey;
import com.v3d.zalveren.internal.configuration.server.model.survey.Surveys;

import org.junit.Test;

/**
 * The agent's XML configuration gives a list as one object when it has one entry and as an array
 * otherwise; both become lists, as ServerConfigParser registers the deserializers.
 */
public class ConfigListDeserializersTest {

    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Surveys.class, new SurveysDeserializer())
            .registerTypeAdapter(Survey.class, new SurveyDeserializer())
            .registerTypeAdapter(Transitions.class, new TransitionsDeserializer())
            .registerTypeAdapter(Transition.class, new TransitionDeserializer())
            .create();

    @Test
    public void singleEntriesAndArraysBothBecomeLists() {
        Surveys surveys = gson.fromJson("{\"survey\":{\"id\":\"3\",\"question\":"
                + "[{\"id\":\"1\",\"answer\":{\"id\":\"2\",\"freetext\":\"true\"}},{\"id\":\"4\"}]}}", Surveys.class);
        Survey survey = surveys.getSurvey().get(0);
        assertEquals(1, surveys.getSurvey().size());
        assertEquals(3, survey.getId());
        assertEquals(2, survey.getQuestion().size());
        assertTrue(survey.getQuestion().get(0).getAnswer().get(0).isFreetext());
        assertTrue(survey.getQuestion().get(1).getAnswer().isEmpty());

        Transitions transitions = gson.fromJson(
                "{\"transition\":[{\"id\":\"4\",\"filter\":{\"type\":\"roaming\"}},{\"id\":\"5\"}]}", Transitions.class);
        assertEquals(2, transitions.getTransitionsList().size());
        assertEquals(5, transitions.getTransitionsList().get(1).getId());
        assertTrue(gson.fromJson("{}", Transitions.class).getTransitionsList().isEmpty());
    }
}
