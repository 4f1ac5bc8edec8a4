package com.weldavo.itaoshu.activity.subactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.activity.MainActivity;
import com.weldavo.itaoshu.model.BasePageModel;
import com.weldavo.itaoshu.model.TopicListModel;
import com.weldavo.itaoshu.util.Tools;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Keeps one back stack of PageRecords per root page. Element 0 of a stack is its root and the top
 * is the page on screen; currentStack is the one in use. While a transition animation runs,
 * navigation calls are refused.
 */
public final class SubActivityManager
{

    public SubActivityManager(MainActivity activity)
    {
        specs = null;
        stacks = null;
        currentStack = null;
        animationListener = null;
        displayWidth = 0;
        previousActivity = null;
        animationEnabled = true;
        animating = false;
        specs = new ArrayList();
        mainActivity = activity;
        stacks = new ArrayList();
        animationListener = new AnimationStackListener(this);
        displayWidth = Tools.getScreenWidth(activity);
    }

    /**
     * CLEAR_TOP makes LocalActivityManager restart an activity already running under this name, so
     * it is rebuilt from the model just put in SharedDataStore.
     */
    private View startActivityView(SubActivitySpec subactivityspec)
    {
        return mainActivity.getLocalActivityManager().startActivity(subactivityspec.name, (new Intent(mainActivity, subactivityspec.activityClass)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
    }

    /**
     * Only one sub-activity view is ever in the content layout; it fills the layout both ways.
     */
    private void showView(View view)
    {
        RelativeLayout relativelayout = mainActivity.getContentLayout();
        relativelayout.removeAllViews();
        relativelayout.addView(view, new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Returns the first registered spec with the page's type, or null; callers then show nothing
     * or return -1.
     */
    private SubActivitySpec findSpec(BasePageModel basepagemodel)
    {
        int i = specs.size();
        SubActivitySpec subactivityspec = null;
        for (int j = 0;j < i;j++) {
            if (basepagemodel.getType() != ((SubActivitySpec)specs.get(j)).type)
                continue;
            subactivityspec = (SubActivitySpec)specs.get(j);
            break;
        }

        return subactivityspec;
    }

    /**
     * Removes i entries in all: i-1 here and the last through back(), which shows the new top.
     * Example: size 5, popTo(3) leaves 2 and returns 2. Returns -1 while animating, with no stack,
     * or when the stack has fewer than i entries; i <= 1 acts like back().
     */
    public final int popTo(int i)
    {
        boolean flag = animating;
        int j = -1;
        if (!flag)
            if (currentStack != null && currentStack.size() >= i)
            {
                int k = 0;
                label0:
                do
                {
                    j = -1;
                    if (k >= i - 1)
                        break label0;
                    currentStack.pop();
                    k++;
                } while (true);
                j = back();
            } else
            {
                j = -1;
            }
        return j;
    }

    /**
     * Returns the root page of the current stack, not the page on screen; null when there is none.
     */
    public final BasePageModel getCurrentPage()
    {
        BasePageModel basepagemodel;
        basepagemodel = null;
        if (currentStack != null && currentStack.size() != 0) {
            basepagemodel = ((PageRecord)currentStack.get(0)).page;
        }
        return basepagemodel;
    }

    /**
     * Matches each stack's root by String.hashCode of s. On a match the stack depth goes into
     * i[0], so i needs at least one element; i is untouched when null is returned.
     */
    public final BasePageModel findPageByUrl(String s, int i[])
    {
        for (int j = 0;j < stacks.size();j++) {
            Stack stack = (Stack)stacks.get(j);
            if (stack == null || stack.size() <= 0)
                continue;
            PageRecord pagerecord = (PageRecord)stack.get(0);
            if (pagerecord.page.getCurPageUrlHash() != s.hashCode())
                continue;
            i[0] = stack.size();
            return pagerecord.page;
        }
        return null;
    }
    

    /**
     * Switches to the stack whose root has the same URL hash, or starts a new stack for this root.
     * Ignored while animating.
     */
    public final void runToRoot(BasePageModel basepagemodel)
    {
        if (!animating)
        {
            boolean flag;
            int i = -1;
            int j;
            for (j = 0;j < stacks.size();j++) {
                Stack stack1 = (Stack)stacks.get(j);
                if (stack1 == null || stack1.size() <= 0 || ((PageRecord)stack1.get(0)).page.getCurPageUrlHash() != basepagemodel.getCurPageUrlHash())
                    continue;
                i = j;
                break;
            }


            // A TopicListModel always opens a new stack, even when a stack with the same root
            // exists, so stacks grows by one each time.
            if(i == -1 || basepagemodel instanceof TopicListModel){
                Log.i("SubActivityManager", "runToRoot, new root...");
                SubActivitySpec subactivityspec1 = findSpec(basepagemodel);
                if (subactivityspec1 != null)
                {
                    Stack stack = new Stack();
                    // The model is stored before startActivityView so it is in place when the
                    // activity is (re)started.
                    SharedDataStore.getInstance().put("data", basepagemodel);
                    PageRecord pagerecord = new PageRecord(this, basepagemodel, subactivityspec1);
                    stack.push(pagerecord);
                    stacks.add(stack);
                    View view;
                    View view2;
                    if (currentStack != null && currentStack.size() != 0)
                    {
                        // Outgoing view and activity are taken before startActivityView, which
                        // changes getCurrentActivity.
                        view2 = mainActivity.getCurrentActivity().getWindow().getDecorView();
                        currentStack = stack;
                        previousActivity = mainActivity.getCurrentActivity();
                        view = startActivityView(subactivityspec1);
                        // The listener sits on the incoming view's animation, and its end clears
                        // animating and calls onShow. Without animation the same onShow call is
                        // posted after 50 ms.
                        if (view2 != null && animationEnabled)
                        {
                            Animation animation = AnimationUtils.loadAnimation(mainActivity, R.anim.view_left_in);
                            Animation animation1 = AnimationUtils.loadAnimation(mainActivity, R.anim.view_left_out);
                            view.startAnimation(animation);
                            view2.startAnimation(animation1);
                            animation.setAnimationListener(animationListener);
                            animating = true;
                        } else
                        {
                            animating = false;
                            (new Handler()).postDelayed(new RunToRootNewDelay(this), 50L);
                        }
                    } else
                    {
                        // First stack: there is no previous activity, no animation and no onShow
                        // call.
                        currentStack = stack;
                        previousActivity = null;
                        view = startActivityView(subactivityspec1);
                    }
                    showView(view);
                    Log.i("SubActivityManager", (new StringBuilder("runToRoot mCurrentStack.size():")).append(currentStack.size()).toString());
                }
            }else{
                Log.i("SubActivityManager", "runToRoot, rootExist...");
                // flag means the matching root is the current stack's root.
                if (currentStack == null || currentStack.size() == 0)
                    flag = false;
                else
                if (((PageRecord)currentStack.get(0)).page.getCurPageUrlHash() == basepagemodel.getCurPageUrlHash())
                    flag = true;
                else
                    flag = false;
                if (flag)
                {
                    Log.i("SubActivityManager", "runToRoot, isCurrentRoot...");
                    // Already at the root alone, so nothing is restarted.
                    if (currentStack.size() == 1)
                        return;
                    // Drops everything above the root and shows the root page again.
                    do
                    {
                        if (currentStack.size() <= 1)
                            break;
                        currentStack.pop();
                    } while (true);
                    basepagemodel = ((PageRecord)currentStack.peek()).page;
                } 
                else
                if (((Stack)stacks.get(i)).size() == 1)
                {
                    PageRecord pagerecord1 = (PageRecord)((Stack)stacks.get(i)).pop();
                    PageRecord pagerecord2 = new PageRecord(this, basepagemodel, pagerecord1.spec);
                    ((Stack)stacks.get(i)).push(pagerecord2);
                } else
                {
                    // Another, deeper stack: its top page is shown again and the passed model is
                    // not used.
                    basepagemodel = ((PageRecord)((Stack)stacks.get(i)).peek()).page;
                }
                // The spec comes from the page actually shown, which can differ from the argument.
                SubActivitySpec subactivityspec = findSpec(basepagemodel);
                if (subactivityspec != null)
                {
                    SharedDataStore.getInstance().put("data", basepagemodel);
                    View view1 = mainActivity.getCurrentActivity().getWindow().getDecorView();
                    previousActivity = mainActivity.getCurrentActivity();
                    currentStack = (Stack)stacks.get(i);
                    View view3 = startActivityView(subactivityspec);
                    if (view1 != null && animationEnabled)
                    {
                        Animation animation2 = AnimationUtils.loadAnimation(mainActivity, R.anim.view_left_in);
                        Animation animation3 = AnimationUtils.loadAnimation(mainActivity, R.anim.view_left_out);
                        view3.startAnimation(animation2);
                        view1.startAnimation(animation3);
                        animation2.setAnimationListener(animationListener);
                        animating = true;
                    } else
                    {
                        animating = false;
                        (new Handler()).postDelayed(new RunToRootExistingDelay(this), 50L);
                    }
                    showView(view3);
                }
            }
            
        }
    }

    /**
     * Order matters: findSpec takes the first spec for a type, so later ones for the same type are
     * never used.
     */
    public final void register(String s, Class<?> class1, int i)
    {
        SubActivitySpec subactivityspec = new SubActivitySpec(s, class1, i);
        specs.add(subactivityspec);
    }
    
    /**
     * Compares s with the current root, not the page on top; a TopicListModel root never counts as
     * current.
     */
    public final boolean isCurrentPage(String s)
    {
        boolean flag;
        PageRecord pagerecord;
        if (currentStack == null || currentStack.size() == 0)
        {
            flag = false;
        } else
        {
            pagerecord = (PageRecord)currentStack.get(0);
            if (pagerecord.page instanceof TopicListModel)
                flag = false;
            else
                flag = pagerecord.page.getCurPageUrlHash() == s.hashCode();
        }
        return flag;
    }      
    
    /**
     * -1 means no stack has been shown yet; 0 means back() emptied the current one.
     */
    public final int getStackSize()
    {
        int i;
        if (currentStack != null)
            i = currentStack.size();
        else
            i = -1;
        return i;
    }  
    
    /**
     * Pushes the page onto the current stack and returns the new top index (size - 1). Needs a
     * root shown by runToRoot first. Returns -1 while animating or when no spec has the page's
     * type. If the same page is already on top, only its index is returned.
     */
    public final int runTo(BasePageModel basepagemodel)
    {
        boolean flag;
        PageRecord pagerecord;
        int i;
        if (currentStack == null || currentStack.size() == 0 || animating){
            i = -1;
            return i;
        }
        SubActivitySpec subactivityspec = findSpec(basepagemodel);
        if (subactivityspec == null)
            return -1;
        pagerecord = (PageRecord)currentStack.peek();
        i = -1;
        // same page already on top (type 17 is always pushed again)
        if (basepagemodel.getCurPageUrlHash() == pagerecord.page.getCurPageUrlHash() && basepagemodel.getType() != 17)
            flag = true;
        else
            flag = false;
        View view;
        if (flag)
        {
            i = currentStack.size() - 1;
        } else
        {
            SharedDataStore.getInstance().put("data", basepagemodel);
            View view3 = mainActivity.getCurrentActivity().getWindow().getDecorView();
            pagerecord = new PageRecord(this, basepagemodel, subactivityspec);
            currentStack.push(pagerecord);
            previousActivity = mainActivity.getCurrentActivity();
            Log.i("SubActivityManager", (new StringBuilder("runTo mCurrentStack.size():")).append(currentStack.size()).toString());
            view = startActivityView(subactivityspec);
            if (view3 != null && animationEnabled)
            {
                Animation animation = AnimationUtils.loadAnimation(mainActivity, R.anim.view_left_in);
                Animation animation1 = AnimationUtils.loadAnimation(mainActivity, R.anim.view_left_out);
                view.startAnimation(animation);
                view3.startAnimation(animation1);
                animation.setAnimationListener(animationListener);
                animating = true;
            } else
            {
                animating = false;
                (new Handler()).postDelayed(new RunToDelay(this), 50L);
            }
            showView(view);
            i = currentStack.size() - 1;
        }
        return i;
    }

    /**
     * Pops the top and shows the entry below. Returns the new size; 0 when the last entry was
     * popped, and then nothing new is shown. Returns -1 while animating or when the stack is empty
     * or missing.
     */
    public final int back()
    {
        boolean flag = animating;
        int i = -1;
        if (!flag)
            if (currentStack != null && currentStack.size() != 0)
            {
                if (currentStack.size() == 1)
                {
                    currentStack.pop();
                    i = 0;
                } else{
                
                    currentStack.pop();
                    View view = mainActivity.getCurrentActivity().getWindow().getDecorView();
                    PageRecord pagerecord = (PageRecord)currentStack.peek();
                    SharedDataStore.getInstance().put("data", pagerecord.page);
                    previousActivity = mainActivity.getCurrentActivity();
                    View view1 = startActivityView(pagerecord.spec);
                    if (view != null && animationEnabled)
                    {
                        // Back uses its own animation pair, and the listener again sits on the
                        // incoming view's animation.
                        Animation animation = AnimationUtils.loadAnimation(mainActivity, R.anim.view_right_in);
                        Animation animation1 = AnimationUtils.loadAnimation(mainActivity, R.anim.view_right_out);
                        view.startAnimation(animation1);
                        view1.startAnimation(animation);
                        animation.setAnimationListener(animationListener);
                        animating = true;
                    } else
                    {
                        animating = false;
                        (new Handler()).postDelayed(new PopDelay(this), 50L);
                    }
                    showView(view1);
                    i = currentStack.size();
                }
            } else
            {
                i = -1;
            }
        return i;
    }

    /**
     * Swaps the model of the top entry and keeps its spec. Nothing is restarted or redrawn, and
     * SharedDataStore is not updated.
     */
    public final void replaceTop(BasePageModel basepagemodel)
    {
        if (currentStack != null && currentStack.size() > 0)
        {
            PageRecord pagerecord = (PageRecord)currentStack.pop();
            PageRecord pagerecord1 = new PageRecord(this, basepagemodel, pagerecord.spec);
            currentStack.push(pagerecord1);
        }
    }

    public final boolean isAnimating()
    {
        return animating;
    }

    private MainActivity mainActivity;
    private ArrayList<SubActivitySpec> specs;
    private ArrayList<Stack<PageRecord>> stacks;
    private Stack<PageRecord> currentStack;
    private AnimationStackListener animationListener;
    private int displayWidth;
    /**
     * The activity that was current before the last switch; the delayed runnables and the
     * animation listener read it.
     */
    Activity previousActivity;
    private boolean animationEnabled;
    /**
     * Package-private so AnimationStackListener can clear it.
     */
    boolean animating;
}
