package com.neusoft.talentbase.platform.core.dto;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Record对象，代表任意对象。
 */
public class RecordDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String oid;
    /**
     * LinkedHashMap keeps fields in insertion order.
     */
    private Map<String, FieldDTO> fieldMap = new LinkedHashMap<String, FieldDTO>();

    /**
     * 获取对象的唯一标识。
     * @return 唯一标识
     */
    public String getOid() {
        return oid;
    }

    /**
     *  设置对象的唯一标识。
     * @param oid 唯一标识
     */
    public void setOid(String oid) {
        this.oid = oid;
    }

    /**
     * 获取属性的Map 。
     * @return 属性的Map
     */
    public Map<String, FieldDTO> getFieldMap() {
        // Returns the live map, so changes made through it show up in this record.
        return fieldMap;
    }

    /**
     * 设置属性的Map 。
     * @param field 属性的Map
     */
    public void setFieldMap(Map<String, FieldDTO> field) {
        // Replaces the map itself; after a null here, put and get throw NullPointerException.
        fieldMap = field;
    }

    /**
     * 放置一个属性
     * @param name 属性的名字
     * @param value 属性的值
     */
    public void put(String name, FieldDTO value) {
        fieldMap.put(name, value);
    }

    /**
     * 取出某属性的值
     * @param key 属性的名字
     * @return 属性值
     */
    public FieldDTO get(String key) {
        return fieldMap.get(key);
    }


}
