package com.dradarel.expertclient.messages;

import com.dradarel.expertclient.TestSupport;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.dradarel.expertclient.TestSupport.call;

/**
 * The events on which the server writes a message, made through its own routes: another account
 * answering a question of the given account, and the operator replying to its feedback.
 */
final class Events {

    private Events() {
    }

    /** The account of the token asks a question and another account answers it; returns the question's id. */
    static int answeredQuestion(String token, String content) {
        int id = call("question/add", token, "content", content, "category", "12")
                .getAsJsonObject().get("objectId").getAsInt();
        call("question/reply", TestSupport.registerExpert()[1], "id", String.valueOf(id), "comment", "答：" + content);
        return id;
    }

    /** The account of the token sends a feedback and the operator replies to it. */
    static void feedbackReplied(String token, String title, String reply) {
        call("feedback/addFeedback", token, "title", title, "content", "内容");
        JsonElement newest = call("feedback/getFeedbackList", token, "page", "0")
                .getAsJsonObject().getAsJsonArray("content").get(0);
        call("admin/feedbackReply", null, "id", newest.getAsJsonObject().get("objectId").getAsString(), "message", reply);
    }

    /** Opens (so reads) every Q&A message of the account on the server. */
    static void readAllQuestionMessages(String token) {
        JsonObject page;
        int number = 0;
        do {
            page = call("message/list", token, "type", "QUESTION", "page", String.valueOf(number++)).getAsJsonObject();
            for (JsonElement m : page.getAsJsonArray("content")) {
                call("message/detail", token, "id", m.getAsJsonObject().get("objectId").getAsString());
            }
        } while (!page.get("last").getAsBoolean());
    }
}
