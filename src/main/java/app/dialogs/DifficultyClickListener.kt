/*
 * Applies the difficulty dialog's choices on click: the fragment's difficulty goes to the
 * activity's engine, then the typed think time is parsed and stored if valid.
 */
package app.dialogs

import android.content.DialogInterface
import android.util.Log
import android.view.View
import android.widget.EditText
import com.game.hands.h5_chess.GameActivity
import com.game.hands.h5_chess.R

class DifficultyClickListener(
    val outerFragment: DifficultyDialogFragment,
    val customView: View
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Assumes the fragment is attached to a GameActivity, or the cast throws.
        val thisActivity = outerFragment.activity as GameActivity
        val stockFishAI = thisActivity.stockFish14AI
        // Skipped when the engine is null.
        stockFishAI?.difficulty = outerFragment.difficulty

      // Yields -1 if the entry can't be used: "abc" or an empty field fails toInt, and a missing
      // view gives a null error.
      val think =
            try {
                val editText = customView.findViewById<EditText>(R.id.cpuThinkTimeEt)
                editText.text.toString().toInt()
            } catch (nfe: NumberFormatException) {
                Log.e("DifficultyFragment", "Number format error: ${nfe.message}")
                -1
            } catch (ne: NullPointerException) {
                Log.e("DifficultyFragment", "Null error: ${ne.message}")
                -1
            }
        if (think != -1) {
            // With a null engine, this line throws.
            stockFishAI!!.thinkTime = think
        }
    }
}
