/*
 * A channel category with a type code, a title and a current flag. Equality and hashing use only
 * the type, so instances that differ in title or flag count as the same category.
 */
package com.teltavik.supertv.indiatv.bean;

import java.io.Serializable;

/**
 * 频道分类
 */
public class ProgramTypeDto implements Serializable {
    private int type;
    private String title;
    /**
     * current is mutable but left out of equals and hashCode, so changing it keeps an entry in a
     * set or map findable.
     */
    private boolean current;

    public ProgramTypeDto() {
    }

    public ProgramTypeDto(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    /**
     * 同一分类只看 type (列表按 contains 过滤)
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // For example, (3, "News") equals (3, "Sports"), so contains on a list of categories
        // matches either one.
        return type == ((ProgramTypeDto) o).type;
    }

    @Override
    public int hashCode() {
        // The type itself serves as the hash, which agrees with equals.
        return type;
    }
}
