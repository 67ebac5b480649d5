package net.selvovex.smarter.presentation.base

import android.os.Bundle
import android.util.Xml
import android.view.InflateException
import android.view.View
import androidx.fragment.app.s_2
import java.io.IOException
import transition.m0_2
import org.xmlpull.v1.XmlPullParserException

open class BaseFragment : s_2() {

    var inflatedView: View? = null

    open fun onBackPressed(): Boolean {
        return false
    }

    /**
     * Every fragment uses the platform move transition for shared elements on enter. Parse errors
     * surface as InflateException, and the parser is closed on every path.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val context_ = requireContext()
        val transitionInflater = m0_2(context_)
        val xml = context_.resources.getXml(android.R.transition.move)
        val transitions = try {
            transitionInflater.b(xml, Xml.asAttributeSet(xml), null)
        } catch (e: XmlPullParserException) {
            throw InflateException(e.message, e)
        } catch (e: IOException) {
            throw InflateException(xml.positionDescription + ": " + e.message, e)
        } finally {
            xml.close()
        }
        sharedElementEnterTransition = transitions
    }

    override fun onDestroy() {
        super.onDestroy()
        if (inflatedView != null)
            inflatedView!!.removeCallbacks(null)
    }
}
