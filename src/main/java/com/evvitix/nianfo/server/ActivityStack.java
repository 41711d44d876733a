/*
 * Keeps a single shared register of open Activity instances: addActivity and removeActivity update
 * an ordered list and a map keyed by class name together, findActivity looks up by that name, and
 * finishAll finishes every listed activity before ending the process. The list drives count and
 * emptiness, the map drives lookup.
 */
package com.evvitix.nianfo.server;

import android.app.Activity;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class ActivityStack {

    private static long startTime ;
    private List<Activity> activities = new LinkedList<>();
    /**
     * Keyed by class name, so two live instances of one class share one entry: the later add
     * replaces the earlier, and removing either instance drops the entry while the list may still
     * hold the other.
     */
    private HashMap<String, Activity> activitiesByName = new HashMap<>();
    private static ActivityStack instance;

    private ActivityStack(){}

    public static ActivityStack getInstance() {
        if ( instance == null) {
            synchronized ( ActivityStack.class ) {
                instance = new ActivityStack();
            }
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
        activitiesByName.put(activity.getClass().getName(), activity);
    }

    /**
     * 从栈中删除
     */
    public void removeActivity(Activity activity) {
        activities.remove(activity);
        activitiesByName.remove(activity.getClass().getName());
    }

    /**
     * 栈是否为空
     */
    public boolean isEmpty() {
        return activities.size() == 0 ;
    }

    /**
     * 按类名获取activity
     */
    public Activity findActivity(String className) {
        return activitiesByName.get(className);
    }

    /**
     * 结束所有的activity并退出进程
     */
    public void finishAll() {
        // Every listed activity is finished first; System.exit(0) then ends the whole process, so
        // nothing after this call runs.
        for (Activity activity : activities) {
            activity.finish();
        }
        System.exit(0);
    }

    /**
     * 获取栈中activity的数量
     */
    public int getActivityCount(){
        return activities.size() ;
    }
}
