package com.neusoft.talentbase.platform.core.validation.message;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * 从一个ResourceBundle取消息，并按其Locale用MessageFormat填入参数。
 */
public class ResourceBundleMessageSource implements MessageSource {

	private final ResourceBundle bundle;

	private final Locale locale;

	public ResourceBundleMessageSource(ResourceBundle bundle, Locale locale) {
		this.bundle = bundle;
		this.locale = locale;
	}

	/**
	 * The default message is returned as given, unformatted, when the code is not in the bundle.
	 */
	@Override
	public String getMessage(String code, Object[] args, String defaultMessage) {
		try {
			return getMessage(code, args);
		} catch (NoSuchMessageException e) {
			return defaultMessage;
		}
	}

	/**
	 * Without arguments the text is returned as stored; with arguments it is formatted, e.g. "{0}
	 * is required" with "Name" gives "Name is required".
	 */
	@Override
	public String getMessage(String code, Object[] args) throws NoSuchMessageException {
		String message = resolve(code);
		if (message == null) {
			throw new NoSuchMessageException(code, locale);
		}
		return format(message, args);
	}

	/**
	 * Tries the codes in order; if none is found, the default message formatted with the
	 * arguments, or NoSuchMessageException naming the last code when there is no default.
	 */
	@Override
	public String getMessage(MessageSourceResolvable resolvable) throws NoSuchMessageException {
		String[] codes = resolvable.getCodes();
		String lastCode = null;
		if (codes != null) {
			for (String code : codes) {
				lastCode = code;
				String message = resolve(code);
				if (message != null) {
					return format(message, resolvable.getArguments());
				}
			}
		}
		if (resolvable.getDefaultMessage() != null) {
			return format(resolvable.getDefaultMessage(), resolvable.getArguments());
		}
		throw new NoSuchMessageException(lastCode, locale);
	}

	private String resolve(String code) {
		if (code == null || !bundle.containsKey(code)) {
			return null;
		}
		return bundle.getString(code);
	}

	private String format(String message, Object[] args) {
		if (args == null || args.length == 0) {
			return message;
		}
		MessageFormat messageFormat = new MessageFormat(message, locale == null ? Locale.getDefault() : locale);
		return messageFormat.format(args);
	}
}
