/*
 * Wraps an event name and its argument array in a BusEvent and publishes it through Spring's
 * ApplicationEventPublisher. Spring injects the publisher through setApplicationEventPublisher
 * when the bean is set up, and listeners choose the events they handle by name.
 */
package com.neusoft.talentbase.platform.event;

import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.ApplicationEventPublisherAware;
import org.springframework.stereotype.Service;

/**
 * 事件总线：把命名事件及其参数作为Spring应用事件发布，由监听该事件的模块处理（同步执行）。
 */
@Service("requestResponseBus")
public class RequestResponseBus implements ApplicationEventPublisherAware {

	private ApplicationEventPublisher publisher;

	@Override
	public void setApplicationEventPublisher(ApplicationEventPublisher publisher) {
		this.publisher = publisher;
	}

	/**
	 * 发送事件
	 * @param eventName 事件名
	 * @param args 事件参数
	 */
	public void send(String eventName, Object[] args) {
		// The publisher stays null until Spring injects it, so calling send before then throws a
		// NullPointerException.
		publisher.publishEvent(new BusEvent(this, eventName, args));
	}

	/**
	 * 总线上发布的事件，监听者按事件名选择处理。
	 */
	public static class BusEvent extends ApplicationEvent {

		private static final long serialVersionUID = -3198726512380427514L;

		private final String eventName;

		private final Object[] args;

		/**
		 * When created by send, the source is the bus itself. The args array is kept as given, not
		 * copied, so listeners see the caller's array and can change it.
		 */
		public BusEvent(Object source, String eventName, Object[] args) {
			super(source);
			this.eventName = eventName;
			this.args = args;
		}

		public String getEventName() {
			return eventName;
		}

		public Object[] getArgs() {
			return args;
		}
	}
}
