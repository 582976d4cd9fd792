/*
 * Save-or-update listener whose handler passes each event straight to Hibernate's
 * DefaultSaveOrUpdateEventListener, so it behaves like the default. It gives a subclass in which
 * extra handling could wrap the super call.
 */
package com.neusoft.talentbase.platform.core.dao.hibernate.event.def;

import org.hibernate.HibernateException;
import org.hibernate.event.SaveOrUpdateEvent;
import org.hibernate.event.def.DefaultSaveOrUpdateEventListener;

public class TbSaveOrUpdateEventListener extends DefaultSaveOrUpdateEventListener {

    /*
     * (非 Javadoc)
     * 
     * @see
     * org.hibernate.event.def.DefaultSaveOrUpdateEventListener#onSaveOrUpdate
     * (org.hibernate.event.SaveOrUpdateEvent)
     */
    @Override
    public void onSaveOrUpdate(SaveOrUpdateEvent event)
            throws HibernateException {
        super.onSaveOrUpdate(event);
    }

}
