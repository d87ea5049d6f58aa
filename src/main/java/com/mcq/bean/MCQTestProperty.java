/*
 * Serializable bundle passed under MCQSdk.EXTRA_TEST_PROPERTY; MCQTestActivity closes at once when
 * mockBean or categoryProperty is null, and forwards this same object to the result screen.
 * Setters return this so a caller can build it in one chain.
 */
package com.mcq.bean;

import java.io.Serializable;

/**
 * What the MCQ engine opens: the test, its settings and category, and whether to show the
 * result instead of playing it. Setters return this for chaining.
 */
public class MCQTestProperty implements Serializable {

    /**
     * Copied into the saved result together with testTitle.
     */
    private int testId;
    private String testTitle;
    private MCQMockHomeBean mockBean;
    private boolean result;
    private MCQCategoryProperty categoryProperty;

    public int getTestId() {
        return testId;
    }

    public MCQTestProperty setTestId(int testId) {
        this.testId = testId;
        return this;
    }

    public String getTestTitle() {
        return testTitle;
    }

    public MCQTestProperty setTestTitle(String testTitle) {
        this.testTitle = testTitle;
        return this;
    }

    public MCQMockHomeBean getMockBean() {
        return mockBean;
    }

    public MCQTestProperty setMockBean(MCQMockHomeBean mockBean) {
        this.mockBean = mockBean;
        return this;
    }

    public boolean isResult() {
        return result;
    }

    public MCQTestProperty setResult(boolean result) {
        this.result = result;
        return this;
    }

    public MCQCategoryProperty getCategoryProperty() {
        return categoryProperty;
    }

    public MCQTestProperty setCategoryProperty(MCQCategoryProperty categoryProperty) {
        this.categoryProperty = categoryProperty;
        return this;
    }
}
