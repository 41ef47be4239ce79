/*
 * Setup screen that collects a starting number and play options, then launches MainActivity with
 * them as the Intent extras "data", "turn" and "cpu". onCreate preselects the first option in each
 * radio group, wires both buttons to onClick and builds one Intent that every click reuses, so it
 * must run before any click. The first radio group chooses between a random number and one typed
 * by the user. The first button always sends "turn" 1 and "cpu" -5. The second sends a "cpu" value
 * of 1, 3 or 5 taken from the second group, and for a random number asks for the turn in a dialog.
 */
package com.melnodor.sanreverse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.util.Random;

public class start extends Activity implements View.OnClickListener {
    EditText editText;
    RadioGroup rg;
    RadioGroup rg2;
    Button btn01;
    Button btn02;
    int id;
    int id2;
    int textdata;
    String text;
    /**
     * Shared by every launch. Each path that reaches startActivity sets data, turn and cpu first,
     * so extras left from an earlier click never reach MainActivity.
     */
    Intent intent;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        editText = findViewById(R.id.editText);
        rg = findViewById(R.id.radiogroup);
        // These defaults mean a known id is normally checked; the error2 branches handle neither
        // radio1 nor radio2 being checked.
        rg.check(R.id.radio1);
        rg2 = findViewById(R.id.radiogroup2);
        rg2.check(R.id.radio3);

        btn01 = findViewById(R.id.button01);
        btn02 = findViewById(R.id.button02);
        btn01.setOnClickListener(this);
        btn02.setOnClickListener(this);

        intent = new Intent();
        intent.setClassName("com.melnodor.sanreverse",
                "com.melnodor.sanreverse.MainActivity");
    }

    @Override
    public void onClick(View v){
        if(v == btn01){
            id = rg.getCheckedRadioButtonId();
            id2= rg2.getCheckedRadioButtonId();
            if(id == R.id.radio1){//ランダムの場合
                //乱数を使用
                Random rnd = new Random();
                // Two values in 0..9 plus 7 give 7..25, e.g. 3 + 8 + 7 = 18. Summing makes middle
                // values likelier than the ends.
                int rnd1 = (rnd.nextInt(10) + rnd.nextInt(10) + 7);
                intent.putExtra("data", rnd1);
                intent.putExtra("turn", 1);
                intent.putExtra("cpu", -5);
                startActivity(intent);
            }else if(id == R.id.radio2){//手動の場合
                try{
                    // parseInt throws on empty or non-numeric text, and the catch shows the same
                    // error1 message as an out-of-range value. Accepted values run from 0 to 50
                    // inclusive.
                    textdata = Integer.parseInt(editText.getText().toString());
                    if(textdata < 0 || textdata > 50) {
                        Toast.makeText(this, getString(R.string.error1), Toast.LENGTH_SHORT).show();
                    }else{
                        intent.putExtra("data", textdata);
                        intent.putExtra("turn", 1);
                        intent.putExtra("cpu", -5);
                        startActivity(intent);
                    }
                }catch(Exception e){
                    Toast.makeText(this, getString(R.string.error1), Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(this, getString(R.string.error2), Toast.LENGTH_SHORT).show();
            }
        }else if(v == btn02){
            id = rg.getCheckedRadioButtonId();
            id2= rg2.getCheckedRadioButtonId();
            if(id == R.id.radio1){//ランダムの場合
                //乱数を使用
                Random rnd = new Random();
                int rnd1 = (rnd.nextInt(10) + rnd.nextInt(10) + 7);
                intent.putExtra("data", rnd1);
                //　ラジオボタンで判断
                if(id2 == R.id.radio3){
                    intent.putExtra("cpu", 1);
                }else if(id2 == R.id.radio4){
                    intent.putExtra("cpu", 3);
                }else{
                    intent.putExtra("cpu", 5);
                }
                // MainActivity starts only when an item is picked. which 0, the first item, sends
                // turn 1 and any other item sends -1. Dismissing the dialog launches nothing.
                final CharSequence[] dialogItems = {getString(R.string.sente), getString(R.string.gote)};
                final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle("");
                dialog.setItems(
                        dialogItems,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {  //先手を選択した場合
                                    intent.putExtra("turn", 1);
                                    startActivity(intent);
                                } else {  //後手を選択した場合
                                    intent.putExtra("turn", -1);
                                    startActivity(intent);
                                }
                            }
                        }
                );
                // onClick returns as soon as the dialog is shown; the launch happens later in the
                // item listener.
                dialog.create().show();
            }else if(id == R.id.radio2){//手動の場合
                try{
                    // The early returns on a parse failure or an out-of-range value leave without
                    // launching, before data or cpu is touched.
                    textdata = Integer.parseInt(editText.getText().toString());
                }catch(Exception e){
                    Toast.makeText(this, getString(R.string.error1), Toast.LENGTH_SHORT).show();
                    return;
                }
                if(textdata < 0 || textdata > 50) {
                    Toast.makeText(this, getString(R.string.error1), Toast.LENGTH_SHORT).show();
                    return;
                }
                intent.putExtra("data", textdata);
                intent.putExtra("turn", -1);
                //　ラジオボタンで判断
                if(id2 == R.id.radio3){
                    intent.putExtra("cpu", 1);
                }else if(id2 == R.id.radio4){
                    intent.putExtra("cpu", 3);
                }else{
                    intent.putExtra("cpu", 5);
                }
                startActivity(intent);
            }else{
                Toast.makeText(this, getString(R.string.error2), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
