package com.beltera.mcs.dynamicworkflow.data.model;

/**
 * One statement of a year in the statement list.
 */
public class StatementList {

    private String statementIdentifier;
    private String statementTitle;
    private String statementType;

    public String getStatementIdentifier() {
        return statementIdentifier;
    }

    public String getStatementTitle() {
        return statementTitle;
    }

    public String getStatementType() {
        return statementType;
    }
}
