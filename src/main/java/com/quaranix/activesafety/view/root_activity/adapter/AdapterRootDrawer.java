/*
 * Backs a drawer list of menu buttons, each described by a MenuButton and drawn as a Button
 * inflated from list_item_menu_button. Entries flagged debug are kept only when
 * DebugUtils.isDebugMode() is true, and the filter runs when a list is handed in, so a later
 * change of debug mode shows only after the next setButtons. A tap passes through a debounced
 * listener. It is dropped unless the session has a person GUID, and it may then be held back by
 * the optional DrawerButtonInterceptor before the button's own listener runs.
 */
package com.quaranix.activesafety.view.root_activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.util.DebugUtils;
import com.quaranix.activesafety.view.widget.DebouncedOnClickListener;

import java.util.ArrayList;
import java.util.List;

public class AdapterRootDrawer extends BaseAdapter {

    private LayoutInflater inflater;
    private List<MenuButton> buttons;
    private DrawerButtonInterceptor interceptor;
    private Context context;

    public AdapterRootDrawer(Context context) {
        this.context = context;
        buttons = new ArrayList<>();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Copies the given list into a new one rather than keeping it, so later edits to the caller's
     * list do not reach the adapter.
     */
    public AdapterRootDrawer(Context context, List<MenuButton> buttons) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.buttons = new ArrayList<>();
        for (MenuButton menuButton : buttons){
            // Debug buttons are added only in debug mode, while other buttons are always added;
            // setButtons applies the same rule.
            if(menuButton.debug){
                if(DebugUtils.isDebugMode()) {
                    this.buttons.add(menuButton);
                }
            }else{
                this.buttons.add(menuButton);
            }
        }
    }

    /**
     * Clears and refills the held list in place; it does not itself call notifyDataSetChanged, so
     * a list already on screen updates only when observers are notified.
     */
    public void setButtons(List<MenuButton> buttons){
        this.buttons.clear();
        for (MenuButton menuButton : buttons){
            if(menuButton.debug){
                if(DebugUtils.isDebugMode()) {
                    this.buttons.add(menuButton);
                }
            }else{
                this.buttons.add(menuButton);
            }
        }
    }

    @Override
    public int getCount() {
        return buttons.size();
    }

    @Override
    public MenuButton getItem(int position) {
        return buttons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow a button when setButtons reorders the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Button button;

        // A recycled convertView keeps the previous row's text, listener, color and enabled state,
        // which is why every property below is set again on each bind.
        if (convertView == null) {
            button = (Button) inflater.inflate(R.layout.list_item_menu_button, parent, false);
        } else {
            button = (Button) convertView;
        }

        MenuButton menuButton = getItem(position);

        button.setText(menuButton.text);
        button.setAllCaps(true);
        // A fresh listener is created per bind, and its debounce timestamps live in that instance,
        // so rebinding a row starts its debounce window over.
        button.setOnClickListener(new OnMenuButtonClickListener(menuButton));

        // Debug-only buttons are drawn in red and all others in white.
        button.setTextColor(ContextCompat.getColor(context,menuButton.debug ? R.color.red : R.color.white));

        button.setEnabled(menuButton.isEnable);

        return button;
    }

    /**
     * Inner, non-static class: it reads the adapter's context and the current interceptor at click
     * time, not at bind time.
     */
    private class OnMenuButtonClickListener extends DebouncedOnClickListener{

        private MenuButton menuButton;

        public OnMenuButtonClickListener(MenuButton menuButton) {
            this.menuButton = menuButton;
        }

        @Override
        public void onDebouncedClick(View v) {

            // Only act when there is a session with a person
            Session session = SessionPipe.getComunicadorSession(context).getSession();
            // With no session or no person GUID the tap is ignored silently, before the
            // interceptor is consulted.
            if (session == null || session.getPersonGuid() == null)
                return;

            // The listener runs directly when the button opted out of interception, when no
            // interceptor is set, or when the interceptor returns true. A false return skips the
            // direct call, and the interceptor has been handed the listener.
            if(!menuButton.enableInterceptor || interceptor == null || interceptor.onClickMenuButton(v, menuButton.onClickListener)){
                menuButton.onClickListener.onClick(v);
            }

        }
    }

    /**
     * Interceptor que decide si se ejecuta la accion del boton del menu
     */
    public void setInterceptor(DrawerButtonInterceptor interceptor){
        // Read on every click, so setting it after rows are bound still applies to them.
        this.interceptor = interceptor;
    }

    /**
     * Clase que sirve para construir botones
     */
    public static class MenuButton {
        /**
         * Defaults are a regular, enabled button that goes through the interceptor; each setter
         * returns this so that calls can be chained.
         */
        private boolean debug = false;
        private boolean isEnable = true;
        private boolean enableInterceptor = true;
        private View.OnClickListener onClickListener;
        private String text;

        public MenuButton setText(String text){
            this.text = text;
            return this;
        }

        /**
         * Resolves the string resource immediately, so the text is fixed when the button is built.
         */
        public MenuButton setText(Context context, @StringRes int resId){
            this.text = context.getString(resId);
            return this;
        }

        public MenuButton setDebug(boolean debug){
            this.debug = debug;
            return this;
        }

        public MenuButton setOnClickListener(View.OnClickListener onClickListener){
            this.onClickListener = onClickListener;
            return this;
        }

        public MenuButton setEnable(boolean enable) {
            this.isEnable = enable;
            return this;
        }

        public MenuButton setEnableInterceptor(boolean enableInterceptor){
            this.enableInterceptor = enableInterceptor;
            return this;
        }
    }

    /**
     * Return true to let the adapter call the button's listener itself.
     */
    public interface DrawerButtonInterceptor {
        boolean onClickMenuButton(View view, View.OnClickListener param);
    }
}
