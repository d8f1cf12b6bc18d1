package com.ma.chefchilli.dto;

/**
 * A title and text pair. Only text has a getter, and neither field has a setter.
 */
public class Instruction {
    private String text;
    private String title;

    public Instruction() {
    }

    public Instruction(String title, String text) {
        this.title = title;
        this.text = text;
    }

    public String getText() {
        return this.text;
    }
}
