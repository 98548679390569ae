package documents2

import android.content.Context
import app.net2.AbstractCacheManager
import app.net2.ApiUtils
import app.net2.RetrofitProvider
import app.pdf.DocumentPdfConverter
import app.appointment.model.ApiResult2
import com.orange.care.billpdf.model.CorePDF
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import documents3.DocumentApi
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit

class DocumentsApiProvider(context: Context, retrofitProvider: RetrofitProvider) : AbstractCacheManager<DocumentApi>(context, retrofitProvider) {

	/**
	 * No extra interceptor for this API.
	 */
	override fun inject(): Interceptor? {
		return null
	}

	/**
	 * Retrofit tries converter factories in the order added, so the PDF converter is offered each
	 * body type before the JSON one.
	 */
	override fun createApi(builder: Retrofit.Builder): DocumentApi {
		return builder
				.addConverterFactory(DocumentPdfConverter.PdfConverterFactory(context))
				.addConverterFactory(ApiUtils.json.asConverterFactory("application/json; charset=UTF8".toMediaType()))
				.build()
				.create(DocumentApi::class.java)
	}

	/** Downloads the document PDF at [url] (the document's self link). */
	suspend fun fetchPdf(url: String) = FetchDocumentsContinuation(this, url).invoke()

	/**
	 * The download's state as the dialog observes it for [url]; the converter already wrote the
	 * file and set its path, so the state is handed on as it is.
	 */
	fun mapPdf(resource: ApiResult2<CorePDF>, url: String): ApiResult2<CorePDF> = resource

}
