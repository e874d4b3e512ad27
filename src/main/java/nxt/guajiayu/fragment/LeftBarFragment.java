/*
 * Inflates an action-bar layout, shows text in its title view and gives the left image button a
 * click listener whose body is empty. It saves text under mtext like the other fragments.
 */
package nxt.guajiayu.fragment;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallavik.R;

public class LeftBarFragment extends Fragment {

    private String text;
    private NetworkInfo isNetWork;
    private Button button_xianze;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        RelativeLayout relativeLayout=(RelativeLayout)inflater.inflate(R.layout.sd_action_bar, null);
        TextView textView=(TextView)relativeLayout.findViewById(R.id.action_bar_tv);
        ImageButton imageButton=(ImageButton)relativeLayout.findViewById(R.id.image_btn_left);
        // While text is still null, setText shows an empty title.
        textView.setText(text);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            }
        });
         return relativeLayout;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores text under the key mtext, the same key the other fragments use.
        outState.putString("mtext", text);
    }
}
