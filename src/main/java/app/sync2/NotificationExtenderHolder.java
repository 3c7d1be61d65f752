package app.sync2;

import f.j.b.m_2;

import feed.reader.app.service.MyOSNotificationExtender;

/**
 * Holds the extender given at construction; the reference never changes afterwards and is not
 * checked for null.
 */
public final class NotificationExtenderHolder implements m_2 {

    public final MyOSNotificationExtender extender;

    public NotificationExtenderHolder(MyOSNotificationExtender extender){
        this.extender = extender;
    }

}
