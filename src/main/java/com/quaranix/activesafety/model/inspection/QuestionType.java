package com.quaranix.activesafety.model.inspection;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A dynamic question type (a dropdown) and its answers. The answers are stored in one text column
 * as a JSON array, keeping their positions and any empty slots. Stored by QuestionType_Table,
 * keyed by guid.
 */
public class QuestionType extends BaseModel implements Serializable {

    private String guid;

    private String type;

    private String answers;

    private String name;

    /**
     * The sync status of a downloaded type; not stored.
     */
    private String status;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The stored JSON array of answers.
     */
    public String getAnswers() {
        return answers;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
    }

    /**
     * Stores the answers in their order, empty slots included.
     */
    public void setAnswers(List<String> answers) {
        this.answers = answers == null ? null : new Gson().toJson(answers);
    }

    /**
     * The answers a user can choose, in order: empty and missing slots are left out. Empty when
     * none are stored.
     */
    public List<String> getListAnswers() {
        List<String> list = new ArrayList<>();
        if (answers == null || answers.isEmpty()) {
            return list;
        }
        List<String> stored = new Gson().fromJson(answers, new TypeToken<List<String>>() { }.getType());
        for (String answer : stored) {
            if (answer != null && !answer.isEmpty()) {
                list.add(answer);
            }
        }
        return list;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
