/*
 * Keeps a list of page stacks, each identified by its root page's URL hash, and shows one of them,
 * the current stack, inside MainActivity's content layout. Each move that shows a page does four
 * things in order: it writes that page's model to SharedDataStore under "data", starts the
 * activity registered for the page's type through the local activity manager, slides its decor
 * view in and makes it the only view in the layout. While a slide runs, the animating flag makes
 * runTo, runToRoot, back and popTo return without change, and AnimationStackListener clears the
 * flag at the end. Without animation, a runnable posted 50 ms later calls onShow on the activity
 * that was showing before.
 */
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

public final class SubActivityManager
{

    /**
     * Starts with empty spec and stack lists. No stack is current until runToRoot creates one, so
     * until then runTo, back and popTo return -1.
     */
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
        // This one listener is attached to every in-animation this manager starts.
        animationListener = new AnimationStackListener(this);
        displayWidth = Tools.getScreenWidth(activity);
    }

    private View startActivityView(SubActivitySpec subactivityspec)
    {
        // The spec name is the id under the local activity manager, so all pages that share a spec
        // share one embedded activity entry. The decor view of that activity's window is the view
        // that gets shown.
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
     * Linear search for the first registered spec whose type equals the page's type. If a type was
     * registered twice, the earlier entry wins. An unregistered type gives null, which makes runTo
     * return -1 and makes runToRoot show nothing.
     */
    private SubActivitySpec findSpec(BasePageModel basepagemodel)
    {
        int count = specs.size();
        SubActivitySpec subactivityspec = null;
        for (int index = 0;index < count;index++) {
            if (basepagemodel.getType() != specs.get(index).type)
                continue;
            subactivityspec = specs.get(index);
            break;
        }

        return subactivityspec;
    }

    /**
     * Removes count entries in all: count-1 here and the last through back(), which shows the new top.
     * Example: size 5, popTo(3) leaves 2 and returns 2. Returns -1 while animating, with no stack,
     * or when the stack has fewer than count entries; count <= 1 acts like back().
     */
    public final int popTo(int count)
    {
        boolean flag = animating;
        int result = -1;
        if (!flag)
            if (currentStack != null && currentStack.size() >= count)
            {
                int popped = 0;
                label0:
                do
                {
                    result = -1;
                    // Only count-1 pops happen here because back() pops the last record itself.
                    // The size check above leaves at least one record for back() to pop.
                    if (popped >= count - 1)
                        break label0;
                    currentStack.pop();
                    popped++;
                } while (true);
                result = back();
            } else
            {
                result = -1;
            }
        return result;
    }

    /**
     * Returns the bottom record of the current stack, which is its root page, not the page on top.
     * Returns null when there is no current stack or the current stack is empty.
     */
    public final BasePageModel getCurrentPage()
    {
        BasePageModel basepagemodel;
        basepagemodel = null;
        if (currentStack != null && currentStack.size() != 0) {
            basepagemodel = currentStack.get(0).page;
        }
        return basepagemodel;
    }

    /**
     * Matches each stack's root by String.hashCode of url. On a match the stack depth goes into
     * depth[0], so depth needs at least one element; depth is untouched when null is returned.
     */
    public final BasePageModel findPageByUrl(String url, int depth[])
    {
        for (int index = 0;index < stacks.size();index++) {
            Stack<PageRecord> stack = stacks.get(index);
            if (stack == null || stack.size() <= 0)
                continue;
            PageRecord pagerecord = stack.get(0);
            // The first matching stack in creation order wins. TopicListModel roots can appear in
            // more than one stack, so a later stack with the same root is never found here.
            if (pagerecord.page.getCurPageUrlHash() != url.hashCode())
                continue;
            depth[0] = stack.size();
            return pagerecord.page;
        }
        return null;
    }
    

    /**
     * Switches to the stack whose root has this page's URL hash, or starts a new stack with this
     * page as its root, always with a left slide. Does nothing while animating.
     */
    public final void runToRoot(BasePageModel basepagemodel)
    {
        if (!animating)
        {
            boolean isCurrentRoot;
            int stackIndex = -1;
            int index;
            // Picks the first stack in list order whose non-empty root has the same URL hash;
            // stackIndex stays -1 if none does.
            for (index = 0;index < stacks.size();index++) {
                Stack<PageRecord> existing = stacks.get(index);
                if (existing == null || existing.size() <= 0 || existing.get(0).page.getCurPageUrlHash() != basepagemodel.getCurPageUrlHash())
                    continue;
                stackIndex = index;
                break;
            }


            // A TopicListModel always gets a fresh stack even when a stack with the same root
            // exists, so the stacks list grows by one on each such call.
            if(stackIndex == -1 || basepagemodel instanceof TopicListModel){
                Log.i("SubActivityManager", "runToRoot, new root...");
                SubActivitySpec subactivityspec = findSpec(basepagemodel);
                if (subactivityspec != null)
                {
                    Stack stack = new Stack();
                    SharedDataStore.getInstance().put("data", basepagemodel);
                    PageRecord pagerecord = new PageRecord(this, basepagemodel, subactivityspec);
                    stack.push(pagerecord);
                    stacks.add(stack);
                    View incomingView;
                    View outgoingView;
                    if (currentStack != null && currentStack.size() != 0)
                    {
                        // The outgoing view is read before startActivityView, because starting the
                        // new activity makes it the current one.
                        outgoingView = mainActivity.getCurrentActivity().getWindow().getDecorView();
                        currentStack = stack;
                        previousActivity = mainActivity.getCurrentActivity();
                        incomingView = startActivityView(subactivityspec);
                        if (outgoingView != null && animationEnabled)
                        {
                            Animation inAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.view_left_in);
                            Animation outAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.view_left_out);
                            incomingView.startAnimation(inAnimation);
                            outgoingView.startAnimation(outAnimation);
                            // Only the in-animation carries the listener, so its start and end
                            // alone set and clear animating.
                            inAnimation.setAnimationListener(animationListener);
                            animating = true;
                        } else
                        {
                            // There is no animation end to wait for, so onShow for the old
                            // activity comes from the delayed runnable instead of the listener.
                            animating = false;
                            (new Handler()).postDelayed(new RunToRootNewDelay(this), 50L);
                        }
                    } else
                    {
                        // This is the first stack to be shown, so there is no animation, no
                        // previous activity and no onShow callback scheduled.
                        currentStack = stack;
                        previousActivity = null;
                        incomingView = startActivityView(subactivityspec);
                    }
                    // In both branches the new view replaces whatever the content layout held.
                    showView(incomingView);
                    Log.i("SubActivityManager", (new StringBuilder("runToRoot mCurrentStack.size():")).append(currentStack.size()).toString());
                }
            }else{
                Log.i("SubActivityManager", "runToRoot, rootExist...");
                // isCurrentRoot means the matching root is the current stack's root.
                if (currentStack == null || currentStack.size() == 0)
                    isCurrentRoot = false;
                else
                if (currentStack.get(0).page.getCurPageUrlHash() == basepagemodel.getCurPageUrlHash())
                    isCurrentRoot = true;
                else
                    isCurrentRoot = false;
                if (isCurrentRoot)
                {
                    Log.i("SubActivityManager", "runToRoot, isCurrentRoot...");
                    // Already at this root with nothing above it, so nothing is restarted or
                    // shown.
                    if (currentStack.size() == 1)
                        return;
                    // Pops everything above the root, then shows the root page.
                    do
                    {
                        if (currentStack.size() <= 1)
                            break;
                        currentStack.pop();
                    } while (true);
                    basepagemodel = currentStack.peek().page;
                } 
                else
                if (stacks.get(stackIndex).size() == 1)
                {
                    // A single-record stack elsewhere has its root record replaced by one that
                    // holds the passed model but keeps the old spec, so the newer model is what
                    // gets shown.
                    PageRecord oldRoot = stacks.get(stackIndex).pop();
                    PageRecord newRoot = new PageRecord(this, basepagemodel, oldRoot.spec);
                    stacks.get(stackIndex).push(newRoot);
                } else
                {
                    // A deeper stack elsewhere resumes at its top page; the passed model is not
                    // stored anywhere.
                    basepagemodel = stacks.get(stackIndex).peek().page;
                }
                // The spec is looked up for the model actually being shown, which in the branches
                // above can differ from the model passed in.
                SubActivitySpec subactivityspec = findSpec(basepagemodel);
                if (subactivityspec != null)
                {
                    SharedDataStore.getInstance().put("data", basepagemodel);
                    View outgoingView = mainActivity.getCurrentActivity().getWindow().getDecorView();
                    previousActivity = mainActivity.getCurrentActivity();
                    // The matched stack becomes current before its activity starts; the outgoing
                    // view was already captured above.
                    currentStack = stacks.get(stackIndex);
                    View incomingView = startActivityView(subactivityspec);
                    if (outgoingView != null && animationEnabled)
                    {
                        Animation inAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.view_left_in);
                        Animation outAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.view_left_out);
                        incomingView.startAnimation(inAnimation);
                        outgoingView.startAnimation(outAnimation);
                        inAnimation.setAnimationListener(animationListener);
                        animating = true;
                    } else
                    {
                        animating = false;
                        (new Handler()).postDelayed(new RunToRootExistingDelay(this), 50L);
                    }
                    showView(incomingView);
                }
            }
            
        }
    }

    /**
     * Specs are only appended, never replaced. A type must be registered before any navigation to
     * a page of that type, or findSpec finds nothing.
     */
    public final void register(String name, Class<?> activityClass, int type)
    {
        SubActivitySpec subactivityspec = new SubActivitySpec(name, activityClass, type);
        specs.add(subactivityspec);
    }
    
    /**
     * Compares url with the current root, not the page on top; a TopicListModel root never counts as
     * current.
     */
    public final boolean isCurrentPage(String url)
    {
        // Example: a current root with a URL hash equal to url.hashCode() gives true unless that
        // root is a TopicListModel.
        boolean current;
        PageRecord pagerecord;
        if (currentStack == null || currentStack.size() == 0)
        {
            current = false;
        } else
        {
            pagerecord = currentStack.get(0);
            if (pagerecord.page instanceof TopicListModel)
                current = false;
            else
                current = pagerecord.page.getCurPageUrlHash() == url.hashCode();
        }
        return current;
    }      
    
    /**
     * -1 means no stack is current, which is distinct from 0 for a current stack that back() has
     * emptied.
     */
    public final int getStackSize()
    {
        int size;
        if (currentStack != null)
            size = currentStack.size();
        else
            size = -1;
        return size;
    }  
    
    /**
     * Pushes the page onto the current stack and shows it with a left slide. Returns the new top
     * index, or the existing top index when the same page is already on top. Returns -1 while
     * animating, when there is no non-empty current stack, or when no spec matches the page's
     * type.
     */
    public final int runTo(BasePageModel basepagemodel)
    {
        boolean sameOnTop;
        PageRecord pagerecord;
        int topIndex;
        if (currentStack == null || currentStack.size() == 0 || animating){
            topIndex = -1;
            return topIndex;
        }
        SubActivitySpec subactivityspec = findSpec(basepagemodel);
        if (subactivityspec == null)
            return -1;
        pagerecord = currentStack.peek();
        topIndex = -1;
        // same page already on top (type 17 is always pushed again)
        if (basepagemodel.getCurPageUrlHash() == pagerecord.page.getCurPageUrlHash() && basepagemodel.getType() != BasePageModel.TYPE_MYORDER_PAGE)
            sameOnTop = true;
        else
            sameOnTop = false;
        View incomingView;
        if (sameOnTop)
        {
            // Nothing is pushed, started or shown in this case; for example, a stack of 3 returns
            // 2.
            topIndex = currentStack.size() - 1;
        } else
        {
            // The model is stored before its activity starts, and the outgoing view is read before
            // startActivityView changes the current activity.
            SharedDataStore.getInstance().put("data", basepagemodel);
            View outgoingView = mainActivity.getCurrentActivity().getWindow().getDecorView();
            pagerecord = new PageRecord(this, basepagemodel, subactivityspec);
            currentStack.push(pagerecord);
            previousActivity = mainActivity.getCurrentActivity();
            Log.i("SubActivityManager", (new StringBuilder("runTo mCurrentStack.size():")).append(currentStack.size()).toString());
            incomingView = startActivityView(subactivityspec);
            if (outgoingView != null && animationEnabled)
            {
                Animation inAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.view_left_in);
                Animation outAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.view_left_out);
                incomingView.startAnimation(inAnimation);
                outgoingView.startAnimation(outAnimation);
                inAnimation.setAnimationListener(animationListener);
                animating = true;
            } else
            {
                animating = false;
                (new Handler()).postDelayed(new RunToDelay(this), 50L);
            }
            showView(incomingView);
            // Example: a stack of 2 grows to 3 and the method returns 2.
            topIndex = currentStack.size() - 1;
        }
        return topIndex;
    }

    /**
     * Pops the top record, shows the record beneath it with a right slide, and returns the new
     * size. A single-record stack is emptied and 0 is returned with no view change, so the old
     * page stays on screen. Returns -1 while animating or when there is no non-empty current
     * stack.
     */
    public final int back()
    {
        boolean flag = animating;
        int size = -1;
        if (!flag)
            if (currentStack != null && currentStack.size() != 0)
            {
                if (currentStack.size() == 1)
                {
                    currentStack.pop();
                    size = 0;
                } else{
                
                    // The page shown next comes from the record now on top and uses that record's
                    // own spec, so its model is written back into the store first.
                    currentStack.pop();
                    View outgoingView = mainActivity.getCurrentActivity().getWindow().getDecorView();
                    PageRecord pagerecord = currentStack.peek();
                    SharedDataStore.getInstance().put("data", pagerecord.page);
                    previousActivity = mainActivity.getCurrentActivity();
                    View incomingView = startActivityView(pagerecord.spec);
                    if (outgoingView != null && animationEnabled)
                    {
                        Animation inAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.view_right_in);
                        Animation outAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.view_right_out);
                        outgoingView.startAnimation(outAnimation);
                        incomingView.startAnimation(inAnimation);
                        inAnimation.setAnimationListener(animationListener);
                        animating = true;
                    } else
                    {
                        animating = false;
                        (new Handler()).postDelayed(new PopDelay(this), 50L);
                    }
                    showView(incomingView);
                    size = currentStack.size();
                }
            } else
            {
                size = -1;
            }
        return size;
    }

    /**
     * Swaps the model in the top record and keeps its spec. Nothing is started, shown or stored,
     * and a missing or empty current stack is left as it is.
     */
    public final void replaceTop(BasePageModel basepagemodel)
    {
        if (currentStack != null && currentStack.size() > 0)
        {
            PageRecord pagerecord = currentStack.pop();
            PageRecord replacement = new PageRecord(this, basepagemodel, pagerecord.spec);
            currentStack.push(replacement);
        }
    }

    public final boolean isAnimating()
    {
        return animating;
    }

    private MainActivity mainActivity;
    private ArrayList<SubActivitySpec> specs;
    /**
     * No code in this class removes stacks from this list. Emptied stacks stay in it and are
     * skipped by the URL lookups.
     */
    private ArrayList<Stack<PageRecord>> stacks;
    /**
     * Points at one entry of the stacks list, or is null before the first runToRoot.
     */
    private Stack<PageRecord> currentStack;
    private AnimationStackListener animationListener;
    private int displayWidth;
    /**
     * The activity that was showing before the last page change. It is package-private so the
     * listener and the delayed runnables can call onShow on it, and it is null after the first
     * stack is shown.
     */
    Activity previousActivity;
    private boolean animationEnabled;
    /**
     * True from the start of a slide until the shared listener's onAnimationEnd; while it is set,
     * navigation calls are refused.
     */
    boolean animating;
}
