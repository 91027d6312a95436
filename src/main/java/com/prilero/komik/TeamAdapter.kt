/*
 * Binds team members to rows that show name, role and up to six contact icons (WhatsApp, email,
 * Facebook, Instagram, YouTube, TikTok). Every icon goes through setupIcon, which hides it when
 * its value is null, empty or "-", and otherwise makes it visible and attaches a click action.
 * Link actions go through openUrl. Email uses an ACTION_SENDTO mailto intent. If no app can open
 * either one, a short toast is shown instead of a crash.
 */
package com.prilero.komik

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView

class TeamAdapter(private val listTim: List<TimModel>) :
    RecyclerView.Adapter<TeamAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // ID sesuai dengan item_team.xml
        val tvName: TextView = view.findViewById(R.id.tvTeamName)
        val tvRole: TextView = view.findViewById(R.id.tvTeamRole)

        val btnWa: ImageView = view.findViewById(R.id.btnTeamWa)
        val btnEmail: ImageView = view.findViewById(R.id.btnTeamEmail)

        // Tombol media sosial
        val btnFb: ImageView = view.findViewById(R.id.btnTeamFb)
        val btnIg: ImageView = view.findViewById(R.id.btnTeamIg)
        val btnYt: ImageView = view.findViewById(R.id.btnTeamYt)
        val btnTt: ImageView = view.findViewById(R.id.btnTeamTt)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_team, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = listTim[position]
        val context = holder.itemView.context

        // Null name or role falls back to fixed placeholder text.
        holder.tvName.text = item.nama ?: "Nama Kosong"
        holder.tvRole.text = item.role ?: "Anggota"

        // 1. WhatsApp
        setupIcon(holder.btnWa, item.wa) {
            // A number starting with "0" has that digit replaced by "62", so "08123" becomes
            // "628123" before it is put into the wa.me link.
            var number = item.wa ?: ""
            if (number.startsWith("0")) {
                number = "62" + number.substring(1)
            }
            openUrl(context, "https://wa.me/${number}")
        }

        // 2. Email
        setupIcon(holder.btnEmail, item.email) {
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.data = Uri.parse("mailto:${item.email}")
            // startActivity throws when no app handles mailto, and the catch turns that into a
            // toast.
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                Toast.makeText(context, "Tidak ada aplikasi email", Toast.LENGTH_SHORT).show()
            }
        }

        // 3. Facebook
        setupIcon(holder.btnFb, item.linkFacebook) {
            // The !! relies on setupIcon attaching this listener only when the link is neither
            // null nor empty.
            openUrl(context, item.linkFacebook!!)
        }

        // 4. Instagram
        setupIcon(holder.btnIg, item.linkInstagram) {
            openUrl(context, item.linkInstagram!!)
        }

        // 5. YouTube
        setupIcon(holder.btnYt, item.linkYoutube) {
            openUrl(context, item.linkYoutube!!)
        }

        // 6. TikTok
        setupIcon(holder.btnTt, item.linkTiktok) {
            openUrl(context, item.linkTiktok!!)
        }
    }

    // Helper untuk set visibility dan klik
    private fun setupIcon(view: View, data: String?, onClick: () -> Unit) {
        // Rows are recycled, so visibility is set in both branches. Otherwise an icon hidden for
        // one member would stay hidden for the next.
        if (data.isNullOrEmpty() || data == "-") {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            view.setOnClickListener { onClick() }
        }
    }

    fun openUrl(context: Context, url: String) {
        try {
            // Pastikan URL diawali http, kadang user input tanpa https
            var fullUrl = url
            if (!fullUrl.startsWith("http")) {
                fullUrl = "https://$fullUrl"
            }
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(fullUrl))
            context.startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(context, "Gagal membuka link", Toast.LENGTH_SHORT).show()
        }
    }

    override fun getItemCount() = listTim.size
}
