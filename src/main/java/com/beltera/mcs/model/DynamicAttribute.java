/*
 * Holds one configurable attribute as a serializable value object: its id, its display order in
 * list and detail views, a label, a type, group and category codes, editable and nullable flags,
 * and a current and a selected value. Callers fill it either through the void setters or through
 * the with-methods, which return the same instance so calls can be chained. equals and hashCode
 * read the same eleven fields. Two attributes that differ only in selectedValue or maxValue
 * therefore count as equal and hash alike.
 */
package com.beltera.mcs.model;

import java.io.Serializable;
import java.util.Objects;

public class DynamicAttribute implements Serializable
{

    /**
     * Every field except maxValue has package access, so classes in this package can read and
     * write them directly without going through the accessors.
     */
    String categoryCode;
    String description;
    int detailDisplayOrder;
    String displayLabel;
    int dynamicAttrId;
    boolean editable;
    String groupId;
    int listDisplayOrder;
    boolean nullable;
    String selectedValue;
    String type;
    /**
     * Typed as Object so any payload fits. equals and hashCode reach it through Objects, which
     * calls the stored object's own equals and hashCode.
     */
    Object value;
    /**
     * Starts at 5 unless setMaxValue changes it. It is not compared in equals or hashed in
     * hashCode.
     */
    private int maxValue = 5;

    public DynamicAttribute()
    {
    }

    /**
     * Sets only the id. Every other field keeps its Java default (null, 0 or false), and maxValue
     * stays 5.
     */
    public DynamicAttribute(int dynamicAttrId)
    {
        this.dynamicAttrId = dynamicAttrId;
    }

    @Override
    public boolean equals(Object o)
    {
        // Checks identity first, then instanceof. The instanceof test also rejects null and lets
        // instances of subclasses compare equal.
        if (this == o) return true;
        if (!(o instanceof DynamicAttribute)) return false;
        DynamicAttribute that = (DynamicAttribute) o;

        // A single mismatch among the compared fields makes the negated disjunction false.
        // Objects.equals treats two nulls as equal, so an attribute with no description matches
        // another with none. For example, two instances with id 7 that agree on every field except
        // selectedValue return true.
        return !(getDynamicAttrId() != that.getDynamicAttrId() ||
                getListDisplayOrder() != that.getListDisplayOrder() ||
                getNullable() != that.getNullable() ||
                getDetailDisplayOrder() != that.getDetailDisplayOrder() ||
                getEditable() != that.getEditable() ||
                !Objects.equals(description, that.description) ||
                !Objects.equals(getGroupId(), that.getGroupId()) ||
                !Objects.equals(categoryCode, that.categoryCode) ||
                !Objects.equals(getType(), that.getType()) ||
                !Objects.equals(getDisplayLabel(), that.getDisplayLabel()) ||
                !Objects.equals(getValue(), that.getValue()));
    }

    public String getCategoryCode()
    {
        return categoryCode;
    }

    public String getDescription()
    {
        return description;
    }

    public int getDetailDisplayOrder()
    {
        return detailDisplayOrder;
    }

    public String getDisplayLabel()
    {
        return displayLabel;
    }

    public int getDynamicAttrId()
    {
        return dynamicAttrId;
    }

    public boolean getEditable()
    {
        return editable;
    }

    public String getGroupId()
    {
        return groupId;
    }

    public int getListDisplayOrder()
    {
        return listDisplayOrder;
    }

    public int getMaxValue()
    {
        return maxValue;
    }

    public boolean getNullable()
    {
        return nullable;
    }

    public String getSelectedValue()
    {
        return selectedValue;
    }

    public String getType()
    {
        return type;
    }

    public Object getValue()
    {
        return value;
    }

    @Override
    public int hashCode()
    {
        // Hashes exactly the fields that equals compares, so equal objects always get equal
        // hashes. The int and boolean values are boxed by the varargs call.
        return Objects
                .hash(getDynamicAttrId(), description, getGroupId(), getListDisplayOrder(), getNullable(), categoryCode, getType(), getDetailDisplayOrder(),
                        getEditable(), getDisplayLabel(), getValue());
    }

    public void setCategoryCode(String categoryCode)
    {
        try
        {
            this.categoryCode = categoryCode;
        }
        catch (Exception e)
        {
        }
    }

    public void setDescription(String description)
    {
        try
        {
            this.description = description;
        }
        catch (Exception e)
        {
        }
    }

    public void setDetailDisplayOrder(int detailDisplayOrder)
    {
        try
        {
            this.detailDisplayOrder = detailDisplayOrder;
        }
        catch (Exception e)
        {
        }
    }

    public void setDisplayLabel(String displayLabel)
    {
        try
        {
            this.displayLabel = displayLabel;
        }
        catch (Exception e)
        {
        }
    }

    public void setEditable(boolean editable)
    {
        try
        {
            this.editable = editable;
        }
        catch (Exception e)
        {
        }
    }

    public void setGroupId(String groupId)
    {
        try
        {
            this.groupId = groupId;
        }
        catch (Exception e)
        {
        }
    }

    public void setListDisplayOrder(int listDisplayOrder)
    {
        try
        {
            this.listDisplayOrder = listDisplayOrder;
        }
        catch (Exception e)
        {
        }
    }

    public void setMaxValue(int maxValue)
    {
        try
        {
            this.maxValue = maxValue;
        }
        catch (Exception e)
        {
        }
    }

    public void setNullable(boolean nullable)
    {
        try
        {
            this.nullable = nullable;
        }
        catch (Exception e)
        {
        }
    }

    public void setSelectedValue(String selectedValue)
    {
        try
        {
            this.selectedValue = selectedValue;
        }
        catch (Exception e)
        {
        }
    }

    public void setType(String type)
    {
        try
        {
            this.type = type;
        }
        catch (Exception e)
        {
        }
    }

    public void setValue(Object value)
    {
        try
        {
            this.value = value;
        }
        catch (Exception e)
        {
        }
    }

    // MARK: - Builder
    public DynamicAttribute withCategoryCode(String categoryCode)
    {
        try
        {
            // Each with-method writes its field and returns this. A chain such as new
            // DynamicAttribute(3).withType(t).withGroupId(g) therefore fills one object in place
            // rather than producing copies.
            this.categoryCode = categoryCode;
            return this;
        }
        catch (Exception e)
        {
            return null;
        }

    }

    public DynamicAttribute withDescription(String description)
    {
        try
        {
            this.description = description;
            return this;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * The boxed Integer is unboxed into the int field, so a null argument throws
     * NullPointerException. The same holds for withDynamicAttrId, withEditable,
     * withListDisplayOrder and withNullable.
     */
    public DynamicAttribute withDetailDisplayOrder(Integer detailDisplayOrder)
    {
        this.detailDisplayOrder = detailDisplayOrder;
        return this;
    }

    public DynamicAttribute withDisplayLabel(String displayLabel)
    {
        try
        {
            this.displayLabel = displayLabel;
            return this;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * The id and the other compared fields feed hashCode. Changing them while the instance sits in
     * a hash-based set or map leaves it stored under its old hash.
     */
    public DynamicAttribute withDynamicAttrId(Integer dynamicAttrId)
    {
        this.dynamicAttrId = dynamicAttrId;
        return this;
    }

    public DynamicAttribute withEditable(Boolean editable)
    {
        this.editable = editable;
        return this;
    }

    public DynamicAttribute withGroupId(String groupId)
    {
        try
        {
            this.groupId = groupId;
            return this;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public DynamicAttribute withListDisplayOrder(Integer listDisplayOrder)
    {
        this.listDisplayOrder = listDisplayOrder;
        return this;
    }

    public DynamicAttribute withNullable(Boolean nullable)
    {
        this.nullable = nullable;
        return this;
    }

    public DynamicAttribute withType(String type)
    {
        try
        {
            this.type = type;
            return this;
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
