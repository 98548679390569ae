/*
 * Lists nine appointment states, with names spelled in lowercase or camelCase.
 */
package com.orange.care.rdv.model.appointment

enum class AppointmentState {
    planned,
    imminent,
    inprogress,
    passed,
    closed,
    cancelled,
    customerCancel,
    technicalIssueCancel,
    unreachableCustomer
}
