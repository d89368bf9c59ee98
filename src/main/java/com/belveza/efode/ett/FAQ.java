/*
 * Holds one question and its answer; with no setters, a mapper such as Gson fills the fields by
 * name, and any absent key leaves its field null.
 */
package com.belveza.efode.ett;

/**
 * One question with its answer, read from a child of a per-language "FAQ" node.
 */
public class FAQ {

    private String question;
    private String answer;

    public FAQ() {
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
