package com.dramedor.mitreso;

import android.support.v7.app.AppCompatActivity;

public class PostNews extends AppCompatActivity {
    public static String userid;
}
