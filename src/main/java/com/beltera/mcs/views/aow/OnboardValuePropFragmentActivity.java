/*
 * Hosts a ValuePropFragment for an onboarding step: createIntent stores a State extra, then
 * onCreate tints the status bar and calls showFragment. showFragment reads that State back through
 * getStateExtra and builds a resource URI string with getResourceUriString. It hands both to the
 * fragment as arguments and adds the fragment to R.id.fragmentContainer. The URI builders look up
 * a resource id by decoded name and type, and swap in a second lookup when dark mode is on.
 * initViews inflates activity_onboard_value_prop, attaches it and configures the header.
 */
package com.beltera.mcs.views.aow;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.ValuePropFragment;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.DarkModeUtils;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.BaseActivity;

public class OnboardValuePropFragmentActivity
  extends BaseActivity
{
  /**
   * Assigned only in showFragment, and only on a fresh start. After the activity is recreated from
   * saved state it stays null in the new instance.
   */
  private ValuePropFragment fragment;
  
  public OnboardValuePropFragmentActivity() {}
  
  /**
   * Builds an explicit intent for this activity and stores the State under a StringDecoder key. If
   * the caught exception occurs it returns null, so callers get no intent rather than an
   * exception.
   */
  public static Intent createIntent(Context context, State state)
  {
    try
    {
      Intent intent = new Intent(context, OnboardValuePropFragmentActivity.class);
      intent.putExtra(StringDecoder.decodeString("", 735), state);
      return intent;
    }
    catch (OnboardValuePropFragmentActivity$IOException e)
    {
      return null;
    }
  }
  
  /**
   * Returns null when there are no extras or the checked key is absent. Otherwise the stored value
   * is cast to State, so a value of another type under that key would throw ClassCastException.
   */
  private State getStateExtra(Bundle extras)
  {
    if ((extras != null) && (extras.containsKey(StringDecoder2.decodeString(15, ""))))
    {
      return (State)extras.get(StringDecoder2.decodeString(-5, ""));
    }
    return null;
  }
  
  // Resolves the theme-dependent resource id and builds a URI from the package name and that id.
  public static Uri getResourceUri(Context context)
  {
    Resources resources = context.getResources();
    String flag = "";
    int branch = Integer.parseInt("");
    int darkStep = 10;
    String pendingFlag = "";
    int schemeKey = 1;
    int step;
    int nameKey;
    String current;
    // These branches only pick the StringDecoder2 keys that produce the resource name; the block
    // at 253 picks the resource type the same way.
    if (branch != 0)
    {
      step = 12;
      current = "";
      nameKey = 1;
    }
    else
    {
      nameKey = 89;
      step = 10;
      current = "";
    }
    int uriStep = 0;
    String part = null;
    String name;
    int typeStep;
    if (step != 0)
    {
      name = StringDecoder2.decodeString(nameKey, "");
      current = "";
      typeStep = 0;
    }
    else
    {
      typeStep = step + 5;
      name = null;
    }
    int typeKey;
    if (Integer.parseInt(current) != 0)
    {
      typeStep += 4;
      typeKey = 1;
    }
    else
    {
      typeStep += 7;
      typeKey = -18;
      current = "";
    }
    String type;
    if (typeStep != 0)
    {
      type = StringDecoder2.decodeString(typeKey, "");
      current = "";
    }
    else
    {
      type = null;
    }
    // Resolves the name and type against this app's package. Android's getIdentifier returns 0
    // when nothing matches, and that 0 would end up in the URI.
    int resourceId = Integer.parseInt(current) != 0 ? 1 : resources.getIdentifier(name, type, context.getPackageName());
    // In dark mode a second name and type are looked up and the result overwrites resourceId
    // entirely, so the light-mode id is discarded.
    if (DarkModeUtils.isDarkModeEnabled(context))
    {
      Resources darkResources = context.getResources();
      String darkFlag;
      int darkNameKey;
      if (Integer.parseInt("") != 0)
      {
        darkFlag = "";
        darkNameKey = 1;
      }
      else
      {
        darkFlag = "";
        darkNameKey = 5;
        darkStep = 5;
      }
      String darkName;
      int darkTypeStep;
      if (darkStep != 0)
      {
        darkName = StringDecoder2.decodeString(darkNameKey, "");
        darkFlag = "";
        darkTypeStep = 0;
      }
      else
      {
        darkTypeStep = darkStep + 5;
        darkName = null;
      }
      int darkTypeKey;
      if (Integer.parseInt(darkFlag) != 0)
      {
        darkTypeStep += 6;
        darkTypeKey = 1;
      }
      else
      {
        darkTypeStep += 5;
        darkTypeKey = -80;
      }
      resourceId = darkResources.getIdentifier(darkName, darkTypeStep != 0 ? StringDecoder2.decodeString(darkTypeKey, "") : null, context.getPackageName());
    }
    // The URI text is assembled in order: a decoded prefix, the package name, then the separator
    // held in part, then the numeric id.
    StringBuilder builder = new StringBuilder();
    int builderStep;
    if (Integer.parseInt("") != 0)
    {
      builderStep = 13;
      pendingFlag = "";
    }
    else
    {
      schemeKey = 126;
      builderStep = 14;
    }
    if (builderStep != 0)
    {
      part = StringDecoder2.decodeString(schemeKey, "");
    }
    else
    {
      uriStep = builderStep + 14;
      flag = pendingFlag;
    }
    if (Integer.parseInt(flag) != 0)
    {
      uriStep += 9;
    }
    else
    {
      builder.append(part);
      part = context.getPackageName();
      uriStep += 11;
    }
    if (uriStep != 0)
    {
      builder.append(part);
      part = "";
    }
    // append(int) writes the id in decimal, so an id of 2131230850 makes the string end in
    // "2131230850" before Uri.parse.
    return Uri.parse(builder.append(part).append(resourceId).toString());
  }
  
  // Same resolution as getResourceUri, for this activity, returned as a string.
  private String getResourceUriString()
  {
    Context context = this;
    Resources resources = getResources();
    String flag = "";
    int branch = Integer.parseInt("");
    int darkStep = 15;
    int resourceValue = 1;
    String pendingFlag = "";
    String separator = null;
    int schemeFactor = 0;
    int nameFactor;
    int step;
    String name;
    int nameKey;
    String current;
    if (branch != 0)
    {
      current = "";
      nameFactor = 1;
      step = 5;
      name = null;
      nameKey = 0;
    }
    else
    {
      name = "";
      nameKey = 49;
      step = 15;
      nameFactor = 5;
      current = "";
    }
    if (step != 0)
    {
      // The decoder key is the product nameFactor * nameKey, which is 5 * 49 = 245 on the else
      // path above.
      name = StringDecoder.decodeString(name, nameFactor * nameKey);
      current = "";
      step = 0;
    }
    else
    {
      step += 10;
    }
    int typeBranch = Integer.parseInt(current);
    int appendStep = 13;
    String type;
    int typeOffset;
    int typeBase;
    if (typeBranch != 0)
    {
      step += 13;
      type = null;
      typeOffset = 0;
      typeBase = 0;
    }
    else
    {
      step += 14;
      type = "";
      typeBase = -6;
      typeOffset = -40;
      current = "";
    }
    if (step != 0)
    {
      // The type key is typeBase - typeOffset, which is -6 - (-40) = 34 on the else path.
      type = StringDecoder.decodeString(type, typeBase - typeOffset);
      current = "";
    }
    // This is the light-mode id; the dark-mode block below may replace it.
    int resourceId = Integer.parseInt(current) != 0 ? 1 : resources.getIdentifier(name, type, getPackageName());
    if (DarkModeUtils.isDarkModeEnabled(this))
    {
      Resources darkResources = getResources();
      String darkFlag;
      String darkName;
      int darkNameBase;
      int darkNameOffset;
      if (Integer.parseInt("") != 0)
      {
        darkFlag = "";
        darkName = null;
        darkNameBase = 0;
        darkNameOffset = 0;
      }
      else
      {
        darkName = "";
        darkFlag = "";
        darkNameOffset = -16;
        darkNameBase = -66;
        darkStep = 2;
      }
      int darkTypeStep;
      if (darkStep != 0)
      {
        // Dark name key: -66 - (-16) = -50.
        darkName = StringDecoder.decodeString(darkName, darkNameBase - darkNameOffset);
        darkFlag = "";
        darkTypeStep = 0;
      }
      else
      {
        darkTypeStep = darkStep + 5;
      }
      String darkType;
      int darkTypeOffset;
      int darkTypeBase;
      if (Integer.parseInt(darkFlag) != 0)
      {
        darkTypeStep += 10;
        darkType = null;
        darkTypeOffset = 0;
        darkTypeBase = 0;
      }
      else
      {
        darkTypeStep += 2;
        darkType = "";
        darkTypeOffset = 25;
        darkTypeBase = 55;
      }
      // Dark type key: 55 - 25 = 30 when darkTypeStep is nonzero; otherwise darkType is passed
      // through undecoded.
      resourceId = darkResources.getIdentifier(darkName, darkTypeStep != 0 ? StringDecoder.decodeString(darkType, darkTypeBase - darkTypeOffset) : darkType, getPackageName());
    }
    StringBuilder builder = new StringBuilder();
    String schemeSource;
    int schemeKey;
    if (Integer.parseInt("") != 0)
    {
      schemeSource = null;
      schemeKey = 0;
    }
    else
    {
      schemeSource = "";
      schemeKey = 23;
      schemeFactor = 55;
    }
    // Scheme key: 55 * 23 = 1265 when the else path set schemeFactor; otherwise it is 0 * 0 = 0.
    String scheme = StringDecoder.decodeString(schemeSource, schemeFactor * schemeKey);
    if (Integer.parseInt("") != 0)
    {
      appendStep = 4;
      pendingFlag = "";
      context = null;
    }
    else
    {
      builder.append(scheme);
    }
    if (appendStep != 0)
    {
      builder.append(context.getPackageName());
      separator = "";
    }
    else
    {
      flag = pendingFlag;
    }
    // resourceValue starts at 1 and takes the looked-up id only in this branch. Without it the
    // string ends in 1 and no separator is appended.
    if (Integer.parseInt(flag) == 0)
    {
      builder.append(separator);
      resourceValue = resourceId;
    }
    return Uri.parse(builder.append(resourceValue).toString()).toString();
  }
  
  /**
   * Runs only when savedInstanceState is null. On recreation the FragmentManager restores the
   * fragment it already holds, so adding another here would stack a duplicate.
   */
  private void showFragment(Bundle savedInstanceState)
  {
    if (savedInstanceState == null)
    {
      Bundle arguments = new Bundle();
      String flag = "";
      int branch = Integer.parseInt("");
      String pendingFlag = "";
      FragmentTransaction noTransaction = null;
      int step;
      String current;
      if (branch != 0)
      {
        step = 15;
        current = "";
        arguments = null;
      }
      else
      {
        // The State goes under the key the fragment reads its arguments by; it may be null if the
        // intent lacked the extra.
        arguments.putSerializable(StringDecoder2.decodeString(4, ""), getStateExtra(getIntent().getExtras()));
        current = "";
        step = 14;
      }
      if (step != 0)
      {
        // The activity-specific URI string goes in alongside the State, so the fragment gets the
        // theme-appropriate resource reference.
        arguments.putSerializable(StringDecoder2.decodeString(175, ""), getResourceUriString());
        step = 0;
        current = "";
      }
      else
      {
        step += 7;
      }
      ValuePropFragment newFragment;
      OnboardValuePropFragmentActivity target;
      if (Integer.parseInt(current) != 0)
      {
        step += 11;
        newFragment = null;
        pendingFlag = current;
        target = null;
      }
      else
      {
        // Arguments are handed to newInstance, so the fragment keeps them across its own
        // recreation.
        newFragment = ValuePropFragment.newInstance(arguments);
        step += 8;
        target = this;
      }
      // The field must be set before the transaction below, because add() reads this.fragment
      // rather than the local newFragment.
      FragmentManager supportFragmentManager;
      if (step != 0)
      {
        target.fragment = newFragment;
        supportFragmentManager = getSupportFragmentManager();
      }
      else
      {
        flag = pendingFlag;
        supportFragmentManager = null;
      }
      (Integer.parseInt(flag) == 0 ? supportFragmentManager.beginTransaction().setReorderingAllowed(true) : noTransaction).add(R.id.fragmentContainer, fragment).commit();
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    // super.onCreate runs first so BaseActivity's setup is in place before the status bar and
    // fragment work.
    super.onCreate(savedInstanceState);
    // The status bar is set to the White color resource before the fragment is shown.
    OnDotAppUtils.setStatusBarColor(Integer.parseInt("") != 0 ? 1 : getColor(R.color.White), this);
    showFragment(savedInstanceState);
  }
  
  /**
   * Empty override that does not call super, so the back button neither finishes the activity nor
   * pops fragments.
   */
  @Override
  public void onBackPressed() {}
  
  /**
   * Intentionally no pre-layout work for this screen.
   */
  @Override
  public void onPreLayout() {}
  
  /**
   * Gets a system service by decoded name and casts it to LayoutInflater. It then inflates
   * activity_onboard_value_prop with no parent, attaches the view, and configures the header.
   */
  @Override
  public void initViews()
  {
    BaseActivity base = this;
    String flag = "";
    int branch = Integer.parseInt("");
    String pendingFlag = "";
    boolean headerFlag = true;
    String current;
    int serviceKey;
    int step;
    if (branch != 0)
    {
      step = 8;
      current = "";
      serviceKey = 1;
    }
    else
    {
      step = 6;
      serviceKey = 6;
      current = "";
    }
    Object systemService;
    if (step != 0)
    {
      systemService = getSystemService(StringDecoder.decodeString("", serviceKey));
      current = "";
      step = 0;
    }
    else
    {
      step += 13;
      systemService = null;
    }
    View view;
    if (Integer.parseInt(current) != 0)
    {
      step += 12;
      pendingFlag = current;
      view = null;
    }
    else
    {
      // Inflating with a null parent means the root's layout params are not applied until
      // attachContentView places the view.
      view = ((LayoutInflater)systemService).inflate(R.layout.activity_onboard_value_prop, null);
      step += 5;
    }
    if (step != 0)
    {
      attachContentView(view);
    }
    else
    {
      flag = pendingFlag;
    }
    if (Integer.parseInt(flag) != 0)
    {
      base = null;
    }
    else
    {
      headerFlag = false;
    }
    // headerFlag is false on the path that attached the view, and the other two header options are
    // always passed as false.
    base.configureHeader(headerFlag, false, false, "");
  }
}
