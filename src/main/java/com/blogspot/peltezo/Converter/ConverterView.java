/*
 * Converts a number typed in the left box from one unit of a chosen field into another unit, and
 * shows the result in the right box. onCreate loads the field list from Conversion and registers
 * the activity as listener on all three spinners and the left box. Each selection, each edit of
 * the left box and each resume ends in convert(), which passes the four current texts to
 * Conversion.convert. The two static fields are class-level, so code without the activity instance
 * can reach them.
 */
package com.blogspot.peltezo.Converter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * The conversion screen: a field, a unit on each side, the entry on the left and its result on
 * the right.
 */
public class ConverterView extends Activity implements TextWatcher, AdapterView.OnItemSelectedListener
{
	/**
	 * Static, so each onCreate replaces the label that the class holds.
	 */
	static TextView errorMessage;
	/**
	 * Kept as a string because the preference is stored as one; it is re-read on every onResume.
	 */
	static String decimalPoints="2";

	private Spinner fieldsSpinner;
	private Spinner leftSpinner;
	private Spinner rightSpinner;
	private EditText leftEditText;
	private EditText rightEditText;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Conversion's tables are built before any spinner callback can reach convert().
		Conversion.populateSubFields();
		errorMessage=findViewById(R.id.TextView);
		fieldsSpinner=findViewById(R.id.FieldsSpinner);
		leftSpinner=findViewById(R.id.LeftSpinner);
		rightSpinner=findViewById(R.id.RightSpinner);
		leftEditText=findViewById(R.id.LeftEditText);
		rightEditText=findViewById(R.id.RightEditText);
		// The unit spinners get no adapter here; they are filled only when the field spinner
		// reports its first selection.
		fieldsSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, Conversion.getFields()));
		fieldsSpinner.setOnItemSelectedListener(this);
		leftSpinner.setOnItemSelectedListener(this);
		rightSpinner.setOnItemSelectedListener(this);
		// Only the left box is watched, so convert() writing to the right box does not trigger it
		// again.
		leftEditText.addTextChangedListener(this);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The decimal places may have been changed in Preferences.
		decimalPoints=PreferenceManager.getDefaultSharedPreferences(this).getString("decimalPoints", "2");
		// Returning from Preferences reformats the shown result with the new places.
		convert();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if(item.getItemId()==R.id.preferencesMenu)
		{
			startActivity(new Intent(this, Preferences.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		// A new adapter resets both unit spinners to their first entry, and both get the same list
		// so any pair can be chosen.
		if(parent==fieldsSpinner)
		{
			// The empty last field has no array (0), so its unit lists stay empty.
			int array=Conversion.getArray(position);
			String units[]=(array==0)?new String[0]:getResources().getStringArray(array);
			leftSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units));
			rightSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units));
		}
		convert();
	}

	public void onNothingSelected(AdapterView<?> parent)
	{
	}

	public void afterTextChanged(Editable s)
	{
		convert();
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	private void convert()
	{
		// The spinner has no item before the first field selection and for a field with no array.
		// Right shares its list with left, so checking left alone is enough.
		if(leftSpinner.getSelectedItem()==null)
			rightEditText.setText("");
		else
			rightEditText.setText(Conversion.convert(fieldsSpinner.getSelectedItem().toString(), leftSpinner.getSelectedItem().toString(), rightSpinner.getSelectedItem().toString(), leftEditText.getText().toString()));
	}
}
