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

    public IngredientAmount(int position2, String name2, String amount2, String note2, String unit2) {
        this.name = name2;
        this.unit = unit2;
        this.amount = amount2;
        this.note = note2;
        this.position = position2;
    }

    /**
     * Builds a new amount from two entries. When both amounts are present and not "-", they are
     * summed as floats, so "1.5" and "2" give "3.5", and "2" and "3" give "5.0". Otherwise the
     * first amount that is not "-" is used, then "-", and if neither applies the amount stays
     * null. Non-numeric text in the summed case makes Float.parseFloat throw
     * NumberFormatException.
     */
    public static IngredientAmount mergeAmounts(IngredientAmount i1, IngredientAmount i2) {
        IngredientAmount amount = new IngredientAmount();
        if (i1 != null && i2 != null && i1.getAmount() != null && i2.getAmount() != null && !i1.getAmount().equalsIgnoreCase("-") && !i2.getAmount().equalsIgnoreCase("-")) {
            if (i1.getAmount() != null && i2.getAmount() != null) {
                amount.setAmount(String.valueOf(Float.parseFloat(i1.getAmount()) + Float.parseFloat(i2.getAmount())));
            } else if (i1.getAmount() != null) {
                amount.setAmount(i1.getAmount());
            } else if (i2.getAmount() != null) {
                amount.setAmount(i2.getAmount());
            }
        } else if (i1 != null && i1.getAmount() != null && !i1.getAmount().equalsIgnoreCase("-")) {
            amount.setAmount(i1.getAmount());
        } else if (i2 != null && i2.getAmount() != null && !i2.getAmount().equalsIgnoreCase("-")) {
            amount.setAmount(i2.getAmount());
        } else if (i1 != null && i1.getAmount() != null && i1.getAmount().equalsIgnoreCase("-")) {
            amount.setAmount("-");
        } else if (i2 != null && i2.getAmount() != null && i2.getAmount().equalsIgnoreCase("-")) {
            amount.setAmount("-");
        }
        // Unit, note and name are taken from i1 and fall back to i2's only where i1 or its value
        // is null.
        if (i1 != null || i2 != null) {
            if (i1 != null && i1.getUnit() != null) {
                amount.setUnit(i1.getUnit());
            } else if (i2 != null && i2.getUnit() != null) {
                amount.setUnit(i2.getUnit());
            }
            if (i1 != null && i1.getNote() != null) {
                amount.setNote(i1.getNote());
            } else if (i2 != null && i2.getNote() != null) {
                amount.setNote(i2.getNote());
            }
            if (i1 != null && i1.getName() != null) {
                amount.setName(i1.getName());
            } else if (i2 != null && i2.getName() != null) {
                amount.setName(i2.getName());
            }
        }
        return amount;
    }

    /**
     * Entries are merged pairwise by index only when both lists have the same size. Otherwise the
     * longer input list itself is returned unmerged and uncopied. Neither list may be null.
     */
    public static List<IngredientAmount> mergeLists(List<IngredientAmount> items1, List<IngredientAmount> items2) {
        List<IngredientAmount> resultList = new ArrayList<>();
        if (items1.size() == items2.size()) {
            for (int i = 0; i < items1.size(); i++) {
                resultList.add(mergeAmounts(items1.get(i), items2.get(i)));
            }
            return resultList;
        } else if (items1.size() > items2.size()) {
            return items1;
        } else {
            return items2;
        }
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name2) {
        this.name = name2;
    }

    public String getUnit() {
        return this.unit;
    }

    public void setUnit(String unit2) {
        this.unit = unit2;
    }

    public String getAmount() {
        return this.amount;
    }

    public void setAmount(String amount2) {
        this.amount = amount2;
    }

    public String getNote() {
        return this.note;
    }

    public void setNote(String note2) {
        this.note = note2;
    }
}
