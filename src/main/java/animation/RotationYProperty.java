/*
 * Exposes a view's Y-axis rotation as an animatable float property; setValue and get cast the
 * target to View and pass through AnimatorProxy.wrap on each access.
 */
package animation;

import android.view.View;

import com.nineoldandroids.view.animation.AnimatorProxy;

import com.framework.library.animation.util.FloatProperty;

final class RotationYProperty extends FloatProperty{
    RotationYProperty(String name) {
		super(name);
	}

	@Override
    public void setValue(Object view, float value) {
		setRotationY((View)view, value);
    }

    @Override
    public Object get(Object view) {
         // Returns the angle boxed as a Float.
         return getRotationY((View)view);
    }

	public void setRotationY(View view,float value){
		AnimatorProxy.wrap(view).setRotationY(value);
	}
	public Float getRotationY(View view){
		return AnimatorProxy.wrap(view).getRotationY();
	}
}
