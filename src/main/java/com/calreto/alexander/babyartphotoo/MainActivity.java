/*
 * Home screen that shows four images and opens a separate section activity for each one; the
 * activity itself is the click listener and picks the target by view id.
 */
package com.calreto.alexander.babyartphotoo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.calreto.alexander.babyartphotoo.Section_A.Activity_SectionA;
import com.calreto.alexander.babyartphotoo.Section_B.Activity_SectionB;
import com.calreto.alexander.babyartphotoo.Section_C.Activity_SectionC;
import com.calreto.alexander.babyartphotoo.Section_D.Activity_SectionD;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView img_a, img_b, img_c, img_d;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // регистрируем обработчики onClick для эмейджов
        img_a = findViewById(R.id.img_a);
        img_b = findViewById(R.id.img_b);
        img_c = findViewById(R.id.img_c);
        img_d = findViewById(R.id.img_d);
        // All four images share one listener, so onClick has to tell them apart by view id.
        img_a.setOnClickListener(this);
        img_b.setOnClickListener(this);
        img_c.setOnClickListener(this);
        img_d.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // A switch on R.id values needs them to be compile-time constants, as they are in an app
        // module; a click from any other view matches no case and does nothing.
        switch (v.getId()) {
            case R.id.img_a:
                // The application context only supplies the package for the component;
                // startActivity is still called on this activity, so each section opens in the
                // current task.
                intent = new Intent(getApplicationContext(), Activity_SectionA.class);
                startActivity(intent);
                break;
            case R.id.img_b:
                intent = new Intent(getApplicationContext(), Activity_SectionB.class);
                startActivity(intent);
                break;
            case R.id.img_c:
                intent = new Intent(getApplicationContext(), Activity_SectionC.class);
                startActivity(intent);
                break;
            case R.id.img_d:
                intent = new Intent(getApplicationContext(), Activity_SectionD.class);
                startActivity(intent);
                break;
        }
    }

}
