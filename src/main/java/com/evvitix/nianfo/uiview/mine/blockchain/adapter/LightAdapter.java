/*
 * Shows lights in a fixed grid of five slots, each with a blinking background, an image and a
 * countdown to the light's end time. A CounterThread posts a message about once a second to a
 * Handler on the main looper. That handler runs refreshCountdowns, which updates the timer text of
 * every bound holder and removes lights whose time has run out, then tells the refresh listener.
 * Counting starts when lights are set or added and stops once the list becomes empty or
 * stopCounter is called. Holders are kept in a list and made non-recyclable, so each tick can
 * reach them by their stored slot position.
 */
package com.evvitix.nianfo.uiview.mine.blockchain.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvitix.nianfo.R;
import com.evvitix.nianfo.model.LightModel;
import com.evvitix.nianfo.uiview.mine.blockchain.lightview.LightView;
import com.evvitix.nianfo.util.Logger;
import com.evvitix.nianfo.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class LightAdapter extends RecyclerView.Adapter<LightAdapter.LightViewHolder> {

    private Context context;
    /**
     * Every holder bound so far; refreshCountdowns walks this list each tick, and onBindViewHolder
     * adds a holder only once.
     */
    private List<LightViewHolder> holders = new ArrayList<>();
    /**
     * Lights in slot order; setLights replaces this reference with the caller's list, so expiry
     * removals and getLights act on that same list object.
     */
    private List<LightModel> lights = new ArrayList<>();
    private Handler handler;

    private CounterThread counterThread;
    private Animation blinkAnimation;

    public LightAdapter(Context context) {

        // Bound to the main looper so refreshCountdowns changes views on the UI thread; any
        // message, whatever its what value, triggers one refresh.
        handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                refreshCountdowns();
            }
        };
        // One shared animation fading alpha from 1.0 to 0.2 over 1500 ms and reversing forever;
        // every filled slot starts this same instance.
        blinkAnimation = new AlphaAnimation(1.0f, 0.2f);
        blinkAnimation.setRepeatMode(Animation.REVERSE);
        blinkAnimation.setDuration(1500);
        blinkAnimation.setRepeatCount(Animation.INFINITE);

        this.context = context;
    }

    /**
     * Scratch list for lights found expired during one pass; it is cleared again after they are
     * removed.
     */
    private List<LightModel> expiredLights = new ArrayList<>();
    /**
     * Runs once per counter tick on the main thread: each holder whose slot has a light gets its
     * remaining time, or its light is marked expired when that time is zero or less; expired
     * lights are removed only after the loop, so the indices used during the pass stay valid.
     */
    private void refreshCountdowns(){

        long seconds = 0;
        for(LightViewHolder holder : holders){
            // Empty slots have no light to count down, e.g. slots 3 and 4 when only three lights
            // exist.
            if(holder.position >= lights.size()) continue;

            LightModel lightModel = lights.get(holder.position);
            // Example: an end time 90,500 ms ahead gives 90 seconds; less than one second left
            // gives 0, which counts as expired.
            seconds = remainingSeconds(lightModel.getEndTime());

            if(seconds > 0){

                holder.timer.setText(TimeUtils.formatDuration(seconds));

            }else{

                expiredLights.add(lightModel);
            }
        }

        if(expiredLights.size() > 0){

            lights.removeAll(expiredLights);
            expiredLights.clear();

            // Rebinds everything because removals shift the remaining lights into lower slots.
            notifyDataSetChanged();


            // With no lights left the thread is flagged to stop; a later setLights or addLight
            // with lights present starts a new one.
            if(lights.size() == 0){

                stopCounter();
            }

            Logger.log("MineLightAdapter === onItemRefresh");
            // The listener is told only on ticks that removed at least one light.
            if(refreshListener != null){

                refreshListener.onRefresh();
            }
        }

    }

    public List<LightModel> getLights() {
        return lights;
    }

    /**
     * Starts a thread only when there are lights and no running counter; a stopped thread is
     * replaced with a new one, because a Java Thread can be started only once.
     */
    public void startCounter() {

        if(lights.size() > 0){

            if(counterThread == null || counterThread.isStopped()){

                Logger.log("MineLightAdapter === startCounterThread");
                counterThread = new CounterThread();
                counterThread.start();
            }
        }
    }

    /**
     * Flags the thread to leave its loop after the current sleep and drops the reference, so the
     * next startCounter creates a fresh thread.
     */
    public void stopCounter() {
        if(counterThread != null) {
            Logger.log("MineLightAdapter === stopCounterThread");
            counterThread.setStopped(true);
            counterThread = null;
        }
    }

    /**
     * Starts counting before rebinding; with an empty list startCounter does nothing.
     */
    public void setLights(List<LightModel> lights) {

        this.lights = lights;
        startCounter();
        notifyDataSetChanged();

    }


    @Override
    public LightViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LightViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_light_light_item_layout, parent, false));

    }

    /**
     * Appends at the end, so with two lights the new one fills slot index 2.
     */
    public void addLight(LightModel light) {

        lights.add(light);
        startCounter();

        // The slot count is fixed, so the slot is filled rather than inserted.
        notifyItemChanged(lights.size() - 1);

    }

    @Override
    public void onBindViewHolder(final LightViewHolder holder, final int position) {
        // The slot position is kept on the holder so each tick can map the holder back to its
        // light; this relies on holders not being recycled.
        holder.position = position;
        if(!holders.contains(holder)){
            holders.add(holder);
        }

        // Slots past the end of the list are cleared: the blink stops, the placeholder image
        // shows, the timer text is emptied and the LightView is hidden.
        if(position < lights.size()){

            LightModel lightModel = lights.get(position);
            holder.background.setVisibility(View.VISIBLE);
            holder.background.startAnimation(blinkAnimation);
            Glide.with(context).load(lightModel.getLightImage()).placeholder(R.mipmap.buddha_emply).into(holder.icon);
            holder.timer.setText(TimeUtils.formatDuration(remainingSeconds(lightModel.getEndTime())));
            holder.lightView.setVisibility(View.VISIBLE);

        }else{
            holder.background.setVisibility(View.INVISIBLE);
            holder.background.clearAnimation();
            holder.icon.setImageResource(R.mipmap.buddha_emply);
            holder.timer.setText(null);
            holder.lightView.setVisibility(View.GONE);
        }
        // Clicks report the bound slot position with a null AdapterView and id -1, and empty slots
        // report clicks as well.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(onItemClickListener != null){

                    onItemClickListener.onItemClick(null, v, position, -1);
                }

            }
        });


    }

    /**
     * Whole seconds until endTime in epoch milliseconds, truncated toward zero and negative once
     * past, e.g. 2,500 ms ago gives -2.
     */
    public long remainingSeconds(long endTime) {
        return (endTime - System.currentTimeMillis())/1000;
    }


    /**
     * Sends a tick at once, then one after each sleep of about a second, until it is flagged
     * stopped.
     */
    private class CounterThread extends Thread {
        /**
         * Written by stopCounter on the main thread and read by run on this thread.
         */
        private boolean stopped = false;

        public void setStopped(boolean stopped) {
            this.stopped = stopped;
        }

        @Override
        public void run() {

            while(!stopped) {
                // Any exception, an interrupted sleep included, is ignored and the loop keeps
                // running until stopped is set.
                try {
                    handler.sendEmptyMessage(1);
                    Thread.sleep(1000);
                    Logger.log("MineLightAdapter === Counter");
                } catch (Exception ignored) {}
            }
        }

        public boolean isStopped() {
            return stopped;
        }
    }

    public AdapterView.OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnRefreshListener refreshListener;
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.refreshListener = onRefreshListener;
    }
    /**
     * Called on the main thread after a tick removed expired lights.
     */
    public interface OnRefreshListener{

        void onRefresh();
    }

    // Always five slots; slots beyond the list are shown empty
    @Override
    public int getItemCount() {
        return 5;
    }

    /**
     * Holds one slot's views plus the position it was last bound to.
     */
    public static class LightViewHolder extends RecyclerView.ViewHolder {

        public View background;
        public ImageView icon;
        public TextView timer;
        public LightView lightView;

        public int position;

        public LightViewHolder(View itemView) {
            super(itemView);

            background = itemView.findViewById(R.id.lightitem_background);
            icon = (ImageView) itemView.findViewById(R.id.lightitem_iv_icon);
            timer = (TextView) itemView.findViewById(R.id.lightitem_iv_timer);
            lightView = (LightView) itemView.findViewById(R.id.lightitem_lightview);

            // With recycling off, each holder keeps its own view, so the holders refreshed every
            // tick are not reused for other positions.
            setIsRecyclable(false);

        }
    }
}
