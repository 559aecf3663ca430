/*
 * Renders each contact string as a list row and forwards taps on its text to an ActionListener.
 * getView builds a row for a position, fills the text and icons according to the entry's form, and
 * attaches a click handler that hands the contact string to handleClick, which passes it to
 * listener.onAction.
 */
package app.contacts

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.pridalia.dps.mobile.sdk.R

class ContactAdapter(val activity: Activity, val contacts: ArrayList<String>, val listener: ActionListener) : ArrayAdapter<String?>(
    activity, R.layout.adapter_contact_details, contacts as List<String?>
) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val layoutInflater = activity.layoutInflater
        // A new row is inflated on every call because convertView is not reused, so scrolling
        // creates fresh views each time.
        val rowView = layoutInflater.inflate(R.layout.adapter_contact_details, null, true)

        val contact = contacts[position]

        if (contact.contains("")) {
            // Phone entry: shown without its leading marker character
            val value1 = contact.drop(1)
            rowView.findViewById<TextView>(R.id.tv_mobile)!!.text = value1
            rowView.findViewById<ImageView>(R.id.img_call)!!.setImageResource(R.drawable.call)
            rowView.findViewById<ImageView>(R.id.image_message)!!.setImageResource(R.drawable.message)
        } else {
            rowView.findViewById<TextView>(R.id.tv_mobile)!!.text = contact
            rowView.findViewById<ImageView>(R.id.img_call)!!.setImageResource(R.drawable.ic_baseline_mail_outline_24)
        }

        rowView.findViewById<TextView>(R.id.tv_mobile)!!.setOnClickListener {
            // The full stored entry goes to the listener, including any leading marker that the
            // phone branch drops from the displayed text.
            handleClick(contact, it)
        }

        return rowView
    }

    private fun handleClick(value: String, it: View) {
        listener.onAction(value)
    }

    interface ActionListener {
        fun onAction(text: String)
    }
}
