package com.ma.chefchilli.dto;

/**
 * A title and text pair. Only text has a getter, and neither field has a setter.
 */
public class Instruction {
    private String text;
    private String title;

    public Instruction() {
    }

    public Instruction(String title2, String text2) {
        this.title = title2;
        this.text = text2;
    }

    public String getText() {
        return this.text;
    }
}
