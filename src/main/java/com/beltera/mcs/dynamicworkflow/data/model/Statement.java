/*
 * Read-only pairing of a year string with that year's statements; nothing in this class sets
 * either field.
 */
package com.beltera.mcs.dynamicworkflow.data.model;

import java.util.List;

/**
 * The statements of one year.
 */
public class Statement {

    private String year;
    private List<StatementList> statementList;

    public String getYear() {
        return year;
    }

    public List<StatementList> getStatementList() {
        return statementList;
    }
}
