/*
 * ActionWidget.initListener attaches this listener. Its a plays the widget's press animation
 * before returning the inherited result, and its b clears keepVisible and plays the release
 * animation before running the inherited handler.
 */
package com.zenvonia.clashofclans.ui.widget;

// Referenced classes of package com.zenvonia.clashofclans.ui.widget:
//			ActionWidget

class WidgetClickListener extends com.badlogic.gdx.f.a.c.e {

    final ActionWidget widget;

    WidgetClickListener(ActionWidget actionwidget)
    {
        super();
        widget = actionwidget;
    }

    @Override
    public boolean a(com.badlogic.gdx.f.a.h event, float f, float f1, int i, int j)
    {
        widget.playPressAnimation();
        return super.a(event, f, f1, i, j);
    }

    @Override
    public void b(com.badlogic.gdx.f.a.h event, float f, float f1, int i, int j)
    {
        widget.keepVisible = false;
        widget.playReleaseAnimation();
        super.b(event, f, f1, i, j);
    }
}
