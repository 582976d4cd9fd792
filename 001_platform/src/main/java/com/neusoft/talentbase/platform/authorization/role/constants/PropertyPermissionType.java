/*
 * Orders three property permission levels, NONE below QUERY below FULL, and each constant answers
 * through its own greaterThan override whether it strictly outranks another level.
 */
package com.neusoft.talentbase.platform.authorization.role.constants;

public enum PropertyPermissionType {
    /**NONE*/
    NONE{
        @Override  
        public boolean greaterThan(PropertyPermissionType t) {  
            return false;  
        }  
    },
    /**QUERY*/
    QUERY{
        @Override  
        public boolean greaterThan(PropertyPermissionType t) {
            if(t==NONE){
                return true;
            }
            return false;
        }  
    },
    /**FULL*/
    FULL{
        @Override
        public boolean greaterThan(PropertyPermissionType t) {
            if(t==NONE || t==QUERY){
                return true;
            }
            return false;
        }
    };  
    /**
     * The comparison is strict: equal levels give false, so QUERY.greaterThan(QUERY) is false
     * while FULL.greaterThan(QUERY) is true, and a null argument gives false for every constant.
     */
    public abstract boolean greaterThan(PropertyPermissionType type);
}
