package com.v3d.zalveren;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.v3d.zalveren.internal.configuration.server.model.survey.Survey;

import java.lang.reflect.Type;

/**
 * Builds a Survey whose "question" list, and the "answer" list of each question, may each be one
 * object or an array.
 */
public class SurveyDeserializer implements JsonDeserializer<Survey> {

    @Override
    public Survey deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject survey = ((JsonObject) json).deepCopy();
        JsonArray questions = SurveysDeserializer.asArray(survey.get("question"));
        for (JsonElement question : questions) {
            if (question instanceof JsonObject) {
                JsonObject questionObject = (JsonObject) question;
                questionObject.add("answer", SurveysDeserializer.asArray(questionObject.get("answer")));
            }
        }
        survey.add("question", questions);
        return new Gson().fromJson(survey, Survey.class);
    }
}
