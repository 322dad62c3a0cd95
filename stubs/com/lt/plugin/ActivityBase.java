// Stand-in for the host app's plug-in API: the host's page activity.
package com.lt.plugin;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ActivityBase extends Activity
{
    private FrameLayout contentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        contentContainer = new FrameLayout(this);
        setContentView(contentContainer);
    }

    // Holds the page's content; plug-ins add their views to it.
    public ViewGroup getContentContainer()
    {
        return contentContainer;
    }
}
