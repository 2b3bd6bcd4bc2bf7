/*
 * Simulates grading: each press of the first button draws a normally distributed random value,
 * shifts it by the seek bar's offset and maps it to a grade on either the old four-level or new
 * six-level scale, depending on the radio selection. The mapping methods also tally each grade,
 * and the second button shows those tallies as percentages of all draws in a toast. The views are
 * bound in onCreate and are used by the click and seek bar handlers.
 */
package nu.daldevex.betygsappen;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Random;

public class BetygsAppenActivity extends Activity  implements SeekBar.OnSeekBarChangeListener{
     RadioGroup radioGroup;   
     SeekBar    seekBar;   
     TextView   goodnessText;  
     TextView   countText;
     TextView	gradeText;
     Random 	random = new Random();
     int    	count   = 0;   
     /**
      * Mean shift added to every draw; set only in onProgressChanged.
      */
     double 	goodness = 0.0;


     String[] oldGrades =   {"IG", "G", "VG", "MVG"}; 
     String[] newGrades = 	{"F", "E", "D","C","B","A" } ;
     /**
      * Tallies run parallel to the grade-name arrays, so an index returned by a mapping method
      * names the grade and selects its counter.
      */
     int[] oldCounts = new int[oldGrades.length];
     int[] newCounts = new int[newGrades.length];
         
             
     /** Called when the activity is first created. */     
     @Override     
     public void onCreate(Bundle savedInstanceState) {         
    	 super.onCreate(savedInstanceState);        
    	 setContentView(R.layout.main);         
    	 try {
    		 	gradeText = (TextView) findViewById(R.id.textView1);
    		 	gradeText.setText("*");

    		 	radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
    		 	
                goodnessText = (TextView) findViewById(R.id.textView3);
                goodnessText.setText("0");

    		 	countText = (TextView) findViewById(R.id.textView4);
    		 	
                seekBar =  (SeekBar) findViewById(R.id.seekBar1);             
                seekBar.setOnSeekBarChangeListener(this);         
                } catch(Exception e) { System.err.println("0" + e.toString()); }
         
    }

    public void myClickHandler(View view) {
        switch (view.getId()) {
        case R.id.button1: {
        	count++;
        	String grade;
        	// nextGaussian has mean 0 and standard deviation 1, so adding goodness moves the
        	// centre of the grade distribution.
        	double value = random.nextGaussian();
        	value += goodness;
        	int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
        		if ( checkedRadioButtonId == R.id.radio0) {
        			grade = oldGrades[getOldGradeIndex(value)];
        		} else { // There are 2 radio buttons, only use Nya if old isn't selected.
        			grade = newGrades[getNewGradeIndex(value)];
        		}
        	gradeText.setText(grade);
            
            countText.setText("Betyg nr " + count + ":");
            } break;
        case R.id.button2: {
        	String s;
        	// Guards the division by count in makeStatString.
        	if (count > 0) {
        		s = makeStatString();
        	} else {
        		s = "Ingen statistik tillgänglig";
        	}
        	Toast.makeText(getApplicationContext(), s, Toast.LENGTH_LONG).show();
			} break;
        case R.id.button3:{finish();} break;
        }
    }

    String makeStatString() {
    	String stat = "";
    	if ( radioGroup.getCheckedRadioButtonId() == R.id.radio0) {
    		for ( int i = 0; i < oldGrades.length; i++)
    			stat = stat + oldGrades[i] + ": " + 100*oldCounts[i]/count + "% \n";    		
    	} else { // There are 2 radio buttons, only use Nya if old isn't selected.
    		for ( int i = 0; i < newGrades.length; i++)
    			stat = stat + newGrades[i] + ": " + 100*newCounts[i]/count + "% \n";    		
    	}
		return stat;
	}


	int getOldGradeIndex(double value) {
    	int index = 0;
        // Thresholds are checked in ascending order, so the first match wins: a value of 0.7 fails
        // the first two tests and lands at index 2, "VG".
        if (value < -1.5)     				oldCounts[(index=0)]++;
        else if (value <  0.5)  			oldCounts[(index=1)]++;
        else if (value <  1.5)  			oldCounts[(index=2)]++;
        else                    			oldCounts[(index=3)]++;
		return index;
	}

	int getNewGradeIndex(double value) {
    	int index = 0;
        // A value of -1.2 is not below -1.8 but is below -1.0, giving index 1, "E".
        if (value < -1.8)     				newCounts[(index=0)]++;
        else if (value < -1.0)  			newCounts[(index=1)]++;
        else if (value <  0.0)  			newCounts[(index=2)]++;
        else if (value <  1.0)    			newCounts[(index=3)]++;
        else if (value <  1.8)    			newCounts[(index=4)]++;
        else                    			newCounts[(index=5)]++;
		return index;
	}

    @Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
    	//   Read the value from SeekBar     
    	try {
    		int nValueSelected = 	this.seekBar.getProgress();
            // Centres the bar at progress 10: progress 25 gives (25-10)/10 = 1.5, progress 0 gives
            // -1.0.
            goodness = (double) (nValueSelected-10)/10; 
            goodnessText.setText(""+goodness);
            } catch(Exception e) {
            	System.err.println("1" + e.toString());
            }
        	
    } 
    
    @Override
 	public void onStartTrackingTouch(SeekBar seekBar) { }

    @Override
 	public void onStopTrackingTouch(SeekBar seekBar) { }
}
