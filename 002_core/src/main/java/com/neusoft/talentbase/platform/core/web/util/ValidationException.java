/*
 * Carries the messages gathered by argument validation and presents them as JSON array text
 * through getLocalizedMessage.
 */
package com.neusoft.talentbase.platform.core.web.util;

import com.neusoft.talentbase.platform.core.exception.BaseException;
import com.sdicons.json.mapper.JSONMapper;
import com.sdicons.json.mapper.MapperException;
import com.sdicons.json.model.JSONValue;

import java.util.List;

public class ValidationException extends BaseException{
    
    private static final long serialVersionUID = 1L;
    
    private List<String> errorList;

    public ValidationException(List<String> errorList){
        this.errorList = errorList;
    }

    /*
     * @see java.lang.Throwable#getLocalizedMessage()
     */
    @Override
    public String getLocalizedMessage() {

        JSONValue jsonValue = null;
        String result = null;
        // If the list cannot be mapped, the MapperException is dropped and null is returned; the
        // list is kept as passed, so later changes to it show in the message.
        try {
            jsonValue = JSONMapper.toJSON(errorList);
            result = jsonValue.render(false);
        } catch (MapperException e) {
        }
        return result;
    }

}
