package com.evvitix.nianfo;

import app.cyralin.client.CyraLinManager;

import com.evvitix.nianfo.base.NianfoApplication;

import de.greenrobot.event.EventBus;

import org.robolectric.util.ReflectionHelpers;

/**
 * The app's Application for each test (robolectric.properties). Statics outlive a test: the
 * bracelet manager, which only its first init creates, bound to an earlier test's application and
 * links, and the default EventBus, where an earlier test's never-destroyed screens still listen.
 * Both are dropped first.
 */
public class TestNianfoApplication extends NianfoApplication {
    @Override
    public void onCreate() {
        ReflectionHelpers.setStaticField(CyraLinManager.class, "instance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        super.onCreate();
    }
}
