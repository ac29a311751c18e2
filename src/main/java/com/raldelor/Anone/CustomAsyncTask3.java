/*
 * Shares one of nine bundled sounds through the system share sheet, using an AsyncTask whose
 * background step does nothing. onPreExecute disables the share button, and onPostExecute enables
 * it again, then picks the sound from the first checked radio button and hands its name and raw
 * stream to share. share copies the stream to an mp3 under the hidden .Anone folder with
 * makeOutSide and sends the file's Uri in a chooser only if that copy succeeds. The context must
 * be the Activity holding these views, since it is cast to Activity.
 */
package com.raldelor.Anone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CustomAsyncTask3 extends AsyncTask<Void, Void, Void> {

    private Context context;
    /**
     * Looked up again in both onPreExecute and onPostExecute, so its stored value is not relied on
     * between them.
     */
    Button btncompartir;

    /**
     * The file name is nombre plus ".mp3", so a name such as "Bye bye" becomes ".Anone/Bye
     * bye.mp3". On any exception a toast tells the user and false is returned.
     */
    public boolean makeOutSide(String nombre, InputStream sonido) {
        Toast.makeText(context, "Please wait...", Toast.LENGTH_SHORT).show();
        //ubicacion de la carpeta
        File dir = new File(Environment.getExternalStorageDirectory() + "/.Anone/");
        // The result of mkdir is not checked; if the folder is still missing, opening the output
        // stream throws and the method returns false.
        if (!dir.exists()) {
            dir.mkdir();
        }
        FileOutputStream fichero = null;
        try {
            //cuanto pesa en bytes
            byte[] contenido = new byte[sonido.available()];
            sonido.read(contenido);
            sonido.close();
            String ruta = (Environment.getExternalStorageDirectory().toString() + "/.Anone/" + nombre + ".mp3");
            fichero = new FileOutputStream(ruta);
            fichero.write(contenido);
            fichero.close();
        } catch (Exception ex) {
            Toast.makeText(context, "No se pudo guardar el sonido", Toast.LENGTH_SHORT).show();
            return false;
        } finally {
            // Runs on success and on failure; errors while closing are dropped so they cannot
            // change the result already chosen.
            try {
                sonido.close();
                if (fichero != null) {
                    fichero.close();
                }
            } catch (IOException ex) {
            }
        }
        return true;
    }

    public void share(String nombre, InputStream sonido) {
        // On failure makeOutSide has already shown its toast, so nothing is sent.
        if (!makeOutSide(nombre, sonido)) {
            return;
        }
        // Must match the path built in makeOutSide, since the Uri has to point at the file written
        // there.
        String ruta = Environment.getExternalStorageDirectory().toString() + "/.Anone/" + nombre + ".mp3";
        //* mandar
        Uri urifichero = Uri.fromFile(new File(ruta));
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("audio/*");
        // Lets the app picked in the chooser read the attached file Uri.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM, urifichero);
        context.startActivity(Intent.createChooser(shareIntent, "Compartir sonido..."));
    }

    public CustomAsyncTask3(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        btncompartir = ((Activity) context).findViewById(R.id.btncompartir);
        btncompartir.setEnabled(false);
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        btncompartir = ((Activity) context).findViewById(R.id.btncompartir);
        btncompartir.setEnabled(true);
        RadioButton rdbsound1 = ((Activity) context).findViewById(R.id.rdbsound1);
        RadioButton rdbsound2 = ((Activity) context).findViewById(R.id.rdbsound2);
        RadioButton rdbsound3 = ((Activity) context).findViewById(R.id.rdbsound3);
        RadioButton rdbsound4 = ((Activity) context).findViewById(R.id.rdbsound4);
        RadioButton rdbsound5 = ((Activity) context).findViewById(R.id.rdbsound5);
        RadioButton rdbsound6 = ((Activity) context).findViewById(R.id.rdbsound6);
        RadioButton rdbsound7 = ((Activity) context).findViewById(R.id.rdbsound7);
        RadioButton rdbsound8 = ((Activity) context).findViewById(R.id.rdbsound8);
        RadioButton rdbsound9 = ((Activity) context).findViewById(R.id.rdbsound9);

        // Buttons are tested in order and the first checked one wins; the names need not match the
        // resources, so rdbsound6 writes "Stop.mp3" from the minatomate sound.
        if (rdbsound1.isChecked()) {
            share("Konnichiwa", context.getResources().openRawResource(R.raw.konichiwa));
        } else if (rdbsound2.isChecked()) {
            share("Gomenasai", context.getResources().openRawResource(R.raw.gomenasai));
        } else if (rdbsound3.isChecked()) {
            share("Arigato", context.getResources().openRawResource(R.raw.arigato));
        } else if (rdbsound4.isChecked()) {
            share("Anone anone", context.getResources().openRawResource(R.raw.anone));
        } else if (rdbsound5.isChecked()) {
            share("Bye bye", context.getResources().openRawResource(R.raw.bye));
        } else if (rdbsound6.isChecked()) {
            share("Stop", context.getResources().openRawResource(R.raw.minatomate));
        } else if (rdbsound7.isChecked()) {
            share("Otsukaresama", context.getResources().openRawResource(R.raw.otsukaresama));
        } else if (rdbsound8.isChecked()) {
            share("Onee chan", context.getResources().openRawResource(R.raw.onechan));
        } else if (rdbsound9.isChecked()) {
            share("Onee chan 2", context.getResources().openRawResource(R.raw.onechan2));
        } else {
            Toast.makeText(context, "Selecciona un sonido...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Nothing runs here, so the sharing work all happens in onPostExecute on the UI thread.
     */
    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }

}
