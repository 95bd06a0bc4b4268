/*
 * A Gson model of the typeList answer, a list of id and name pairs. It has only getters, because
 * Gson fills the fields by reflection.
 */
package com.ralmerix.shuba.bean;

import java.util.List;

/**
 * The book types as typeList answers them.
 */
public class TypeListBean {
    private List<TypeList> typeList;

    public List<TypeList> getTypeList() {
        return typeList;
    }

    public static class TypeList {
        private String typeId;
        private String typeName;

        public String getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }

    }
}
