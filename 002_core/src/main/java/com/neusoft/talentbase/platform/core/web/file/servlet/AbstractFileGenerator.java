package com.neusoft.talentbase.platform.core.web.file.servlet;

import java.io.OutputStream;

/**
 * 文件生成服务的基类：FileServlet先设置输出流，再调用子类的生成方法，子类把文件内容写入该流。
 * 生成服务是单例bean，所以输出流按线程保存。
 */
public abstract class AbstractFileGenerator {

	/** 当前请求的输出流 */
	private final ThreadLocal<OutputStream> outputStream = new ThreadLocal<OutputStream>();

	public void setOutputStream(OutputStream outputStream) {
		this.outputStream.set(outputStream);
	}

	/**
	 * The stream set for the current thread's request, or null if none was set.
	 */
	protected OutputStream getOutputStream() {
		return outputStream.get();
	}
}
