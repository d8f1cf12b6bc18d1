/*
 * Immutable pair. stepNumber is a String, so any ordering by it compares text, and "10" comes
 * before "2".
 */
package com.ma.chefchilli.dto;

/**
 * One preparation step of a contributed recipe: its text and its step number.
 */
public class PreparationStep {
    private String description;
    private String stepNumber;

    public PreparationStep(String description, String stepNumber) {
        this.description = description;
        this.stepNumber = stepNumber;
    }

    public String getDescription() {
        return this.description;
    }

    public String getStepNumber() {
        return this.stepNumber;
    }
}
