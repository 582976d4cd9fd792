/*
 * Hibernate pre-insert and pre-update listener that stamps audit values into the state array
 * Hibernate is about to write. For each IdEntity, getAllFields collects the declared fields from
 * the entity's class up to but excluding IdEntity. A field marked @CurrentUser receives the
 * current user name, and a field marked @CurrentDateTime receives a new TBDate, but only when the
 * annotation's persistType lists the event kind. Values are placed by matching the field name to
 * the persister's property names, and only the state array is changed, not the entity's own field.
 * Both handlers return false, so no operation is vetoed.
 */
package com.neusoft.talentbase.platform.core.dao.hibernate.event;

import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.dao.hibernate.annotation.CurrentDateTime;
import com.neusoft.talentbase.platform.core.dao.hibernate.annotation.CurrentUser;
import com.neusoft.talentbase.platform.core.dao.hibernate.annotation.PersistType;
import com.neusoft.talentbase.platform.core.dao.hibernate.entity.IdEntity;
import com.neusoft.talentbase.platform.core.dao.service.UserNameService;
import com.neusoft.talentbase.platform.core.time.TBDate;
import com.neusoft.talentbase.platform.core.utils.StringUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.persistence.TemporalType;

import org.hibernate.event.PreDeleteEvent;
import org.hibernate.event.PreDeleteEventListener;
import org.hibernate.event.PreInsertEvent;
import org.hibernate.event.PreInsertEventListener;
import org.hibernate.event.PreUpdateEvent;
import org.hibernate.event.PreUpdateEventListener;

public class PreEventListener implements PreInsertEventListener,
		PreUpdateEventListener, PreDeleteEventListener {
	public boolean onPreInsert(PreInsertEvent event) {
		Object obj = event.getEntity();
		// The guard keeps getAllFields, which walks superclasses until it meets IdEntity, from
		// receiving a class outside that hierarchy.
		if (obj != null && IdEntity.class.isAssignableFrom(obj.getClass())) {
			// Insert falls back to an empty string whenever StringUtil.isNullString flags the
			// name, and the service is looked up twice for a usable name. The update path below
			// writes the raw name without this fallback.
			String currentUser = "";
			if (!StringUtil.isNullString(this.getCurrentUserName())) {
				currentUser = this.getCurrentUserName();
			}
			Field[] fields = this.getAllFields(obj.getClass());
			for (Field field : fields) {
				CurrentUser curUser = field.getAnnotation(CurrentUser.class);
				if (curUser != null) {
					// A field may list several persist types, and each INSERT entry triggers a
					// write, so a duplicate entry only rewrites the same value.
					for (PersistType persistType : curUser.persistType()) {
						if (persistType.equals(PersistType.INSERT)) {
							this.setInertState(event, field.getName(),
									currentUser);
						}
					}
				}

				CurrentDateTime curDate = field
						.getAnnotation(CurrentDateTime.class);
				if (curDate != null) {
					for (PersistType persistType : curDate.persistType()) {
						if (persistType.equals(PersistType.INSERT)) {
							// TIMESTAMP and TIME both use the current millisecond time, while DATE
							// uses the no-argument TBDate constructor. Any other dateType writes
							// nothing.
							if (curDate.dateType().equals(
									TemporalType.TIMESTAMP)) {
								this.setInertState(event, field.getName(),
										new TBDate(Calendar.getInstance()
												.getTimeInMillis()));
							} else if (curDate.dateType().equals(
									TemporalType.DATE)) {
								this.setInertState(event, field.getName(),
										new TBDate());
							} else if (curDate.dateType().equals(
									TemporalType.TIME)) {
								this.setInertState(event, field.getName(),
										new TBDate(Calendar.getInstance()
												.getTimeInMillis()));
							}
						}
					}
				}
			}
		}
		// Returning false tells Hibernate not to veto the insert.
		return false;
	}

	public boolean onPreUpdate(PreUpdateEvent event) {
		Object obj = event.getEntity();
		if (obj != null && IdEntity.class.isAssignableFrom(obj.getClass())) {
			Field[] fields = this.getAllFields(obj.getClass());
			// Unlike insert, the name is written as returned, with no empty-string fallback.
			String currentUser = this.getCurrentUserName();
			for (Field field : fields) {
				CurrentUser curUser = field.getAnnotation(CurrentUser.class);
				if (curUser != null) {
					for (PersistType persistType : curUser.persistType()) {
						if (persistType.equals(PersistType.UPDATE)) {
							this.setUpdateState(event, field.getName(),
									currentUser);
						}
					}
				}

				CurrentDateTime curDate = field
						.getAnnotation(CurrentDateTime.class);
				if (curDate != null) {
					for (PersistType persistType : curDate.persistType()) {
						if (persistType.equals(PersistType.UPDATE)) {
							if (curDate.dateType().equals(
									TemporalType.TIMESTAMP)) {
								this.setUpdateState(event, field.getName(),
										new TBDate(Calendar.getInstance()
												.getTimeInMillis()));
							} else if (curDate.dateType().equals(
									TemporalType.DATE)) {
								this.setUpdateState(event, field.getName(),
										new TBDate());
							} else if (curDate.dateType().equals(
									TemporalType.TIME)) {
								this.setUpdateState(event, field.getName(),
										new TBDate(Calendar.getInstance()
												.getTimeInMillis()));
							}
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Deletes are never vetoed and receive no stamping.
	 */
	public boolean onPreDelete(PreDeleteEvent event) {
		return false;
	}

	/**
	 * Relies on index i of getPropertyNames matching index i of getState. A field name missing
	 * from the property list, such as an unmapped field, is skipped without error.
	 */
	private void setInertState(PreInsertEvent event, String fieldName,
			Object value) {
		String[] propertyNames = event.getPersister().getPropertyNames();
		for (int i = 0; i < propertyNames.length; i++) {
			if (propertyNames[i].equals(fieldName)) {
				event.getState()[i] = value;
			}
		}
	}

	private void setUpdateState(PreUpdateEvent event, String fieldName,
			Object value) {
		String[] propertyNames = event.getPersister().getPropertyNames();
		for (int i = 0; i < propertyNames.length; i++) {
			if (propertyNames[i].equals(fieldName)) {
				event.getState()[i] = value;
			}
		}
	}

	/**
	 * The bean is fetched from the Spring context on every call, so a bean named userNameService
	 * must exist before any IdEntity is inserted or updated.
	 */
	private String getCurrentUserName() {
		UserNameService userNameService = (UserNameService) SpringContextHolder
				.getBean("userNameService");
		return userNameService.getCurrentUserName();
	}

	/**
	 * For a class X extending BasicPO, the loop collects X's fields, then BasicPO's opertime and
	 * operator, then stops at IdEntity, so the id field is never scanned. A direct IdEntity
	 * subclass returns only its own declared fields.
	 */
	private Field[] getAllFields(Class<?> clazz) {
		if (clazz.getSuperclass() == IdEntity.class) {
			// 如果是直接继承，则返回其属性
			return clazz.getDeclaredFields();
		} else {
			// 否则，返回其属性与父类字节属性的集合
			Class<?> tempClass = clazz;
			List<Field> fieldList = new ArrayList<Field>();
			do {
				fieldList.addAll(Arrays.asList(tempClass.getDeclaredFields()));
				tempClass = tempClass.getSuperclass();
			} while (tempClass != IdEntity.class);
			return fieldList.toArray(new Field[] {});
		}
	}
}
