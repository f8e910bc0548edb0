/*
 * Holds one question text paired with its answer text; the constructor sets both, and either can
 * be replaced later through its setter.
 */
package com.velbeza.slac.func.mine.model;

public class ProblemBean{
    private String problemInfo;
    private String answerInfo;

    public String getProblemInfo() {
        return problemInfo;
    }

    public String getAnswerInfo() {
        return answerInfo;
    }

    public void setProblemInfo(String problemInfo) {
        this.problemInfo = problemInfo;
    }

    public void setAnswerInfo(String answerInfo) {
        this.answerInfo = answerInfo;
    }

    public ProblemBean(String problemInfo, String answerInfo) {
        this.problemInfo = problemInfo;
        this.answerInfo = answerInfo;
    }

    /**
     * The answer is printed under the label answer rather than answerInfo, so search logs for that
     * label.
     */
    @Override
    public String toString() {
        return "ProblemBean{" +
                "problemInfo='" + problemInfo + '\'' +
                ", answer='" + answerInfo + '\'' +
                '}';
    }
}
