package com.neusoft.talentbase.platform.core.dao.hibernate.event;

import com.neusoft.talentbase.platform.core.exception.ExceptionType;
import com.neusoft.talentbase.platform.core.exception.InternationalException;

/**
 * Thin subclass; every constructor passes its arguments unchanged to InternationalException.
 */
public class PreEventListenerException extends InternationalException {
	private static final long serialVersionUID = -7935817512383715014L;

	/**
     * 例外IDのみ設定するコンストラクタ
     * 
     * @param type
     *            例外ID
     */
    public PreEventListenerException(ExceptionType type) {
        super(type);
    }

    /**
     * 例外IDと引数を設定するコンストラクタ
     * 
     * @param type
     *            例外ID
     * @param argments
     *            引数
     */
    public PreEventListenerException(ExceptionType type, String[] argments) {
        super(type, argments);
    }

    /**
     * 引数以外を設定するコンストラクタ
     * 
     * @param message
     *            例外メッセージ
     * @param cause
     *            親例外
     * @param type
     *            例外ID
     */
    public PreEventListenerException(String message, Throwable cause,
            ExceptionType type) {
        super(message, cause, type);
    }

    /**
     * 全属性を設定するコンストラクタ
     * 
     * @param message
     *            例外メッセージ
     * @param cause
     *            親例外
     * @param type
     *            例外ID
     * @param argments
     *            引数
     */
    public PreEventListenerException(String message, Throwable cause,
            ExceptionType type, String[] argments) {
        super(message, cause, type, argments);
    }
}
