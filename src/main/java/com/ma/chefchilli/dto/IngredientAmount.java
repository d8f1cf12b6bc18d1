/*
 * Holds one amount line (name, amount text, unit, note, position) and combines pairs of them.
 * mergeAmounts builds a new object whose amount is the numeric sum when both inputs have amounts
 * other than "-", otherwise whichever usable amount exists, with "-" kept only when neither side
 * has another amount. The text fields prefer the first input. mergeLists pairs entries by index
 * when the lists have equal length and otherwise returns the longer list without merging. Position
 * is never copied into merged results.
 */
package com.ma.chefchilli.dto;

import java.util.ArrayList;
import java.util.List;

public class IngredientAmount {
    private String amount;
    private String name;
    private String note;
    private int position;
    private String unit;

    public IngredientAmount() {
    }

    public IngredientAmount(int position, String name, String amount, String note, String unit) {
        this.name = name;
        this.unit = unit;
        this.amount = amount;
        this.note = note;
        this.position = position;
    }

    /**
     * Amounts are parsed with Float.parseFloat, so a non-numeric amount such as "1/2" throws
     * NumberFormatException. The sum is formatted by String.valueOf(float): "1.5" and "2" give
     * "3.5", and "2" and "1" give "3.0". "2" with "-" gives "2".
     */
    public static IngredientAmount mergeAmounts(IngredientAmount first, IngredientAmount second) {
        IngredientAmount amount = new IngredientAmount();
        if (first != null && second != null && first.getAmount() != null && second.getAmount() != null && !first.getAmount().equalsIgnoreCase("-") && !second.getAmount().equalsIgnoreCase("-")) {
            if (first.getAmount() != null && second.getAmount() != null) {
                amount.setAmount(String.valueOf(Float.parseFloat(first.getAmount()) + Float.parseFloat(second.getAmount())));
            } else if (first.getAmount() != null) {
                amount.setAmount(first.getAmount());
            } else if (second.getAmount() != null) {
                amount.setAmount(second.getAmount());
            }
        } else if (first != null && first.getAmount() != null && !first.getAmount().equalsIgnoreCase("-")) {
            amount.setAmount(first.getAmount());
        } else if (second != null && second.getAmount() != null && !second.getAmount().equalsIgnoreCase("-")) {
            amount.setAmount(second.getAmount());
        } else if (first != null && first.getAmount() != null && first.getAmount().equalsIgnoreCase("-")) {
            amount.setAmount("-");
        } else if (second != null && second.getAmount() != null && second.getAmount().equalsIgnoreCase("-")) {
            amount.setAmount("-");
        }
        // Unit, note and name are taken from first and fall back to second's only where first or
        // its value is null.
        if (first != null || second != null) {
            if (first != null && first.getUnit() != null) {
                amount.setUnit(first.getUnit());
            } else if (second != null && second.getUnit() != null) {
                amount.setUnit(second.getUnit());
            }
            if (first != null && first.getNote() != null) {
                amount.setNote(first.getNote());
            } else if (second != null && second.getNote() != null) {
                amount.setNote(second.getNote());
            }
            if (first != null && first.getName() != null) {
                amount.setName(first.getName());
            } else if (second != null && second.getName() != null) {
                amount.setName(second.getName());
            }
        }
        // The result's position is always 0, because it is never set here; when both arguments are
        // null, every text field is null as well.
        return amount;
    }

    /**
     * Both lists must be non-null. Equal sizes give a new list of pairwise merges, e.g. amounts
     * [1,2] and [3,4] give "4.0" and "6.0", and two empty lists give a new empty list. Different
     * sizes skip merging and return the longer argument list itself, not a copy.
     */
    public static List<IngredientAmount> mergeLists(List<IngredientAmount> first, List<IngredientAmount> second) {
        List<IngredientAmount> resultList = new ArrayList<>();
        if (first.size() == second.size()) {
            for (int i = 0; i < first.size(); i++) {
                resultList.add(mergeAmounts(first.get(i), second.get(i)));
            }
            return resultList;
        } else if (first.size() > second.size()) {
            return first;
        } else {
            return second;
        }
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnit() {
        return this.unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getAmount() {
        return this.amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getNote() {
        return this.note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
