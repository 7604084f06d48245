-- Stand-in for the maker's back-end data: the plain seed rows of the back-end stand-in (stubs/server), loaded
-- after schema.sql. Login: john.tan@example.com / welcome1 (second user: mary.lim@example.com / welcome2).
-- Dates are DAY_AT(days from today, 'HH:mm').

-- ============================================================================================
-- Core
-- ============================================================================================

INSERT INTO app_user (user_id, user_name, email, password, first_name, last_name, photo_path) VALUES
 (1, 'john.tan', 'john.tan@example.com', 'welcome1', 'John', 'Tan', '/Images/User/1.png'),
 (2, 'mary.lim', 'mary.lim@example.com', 'welcome2', 'Mary', 'Lim', '/Images/User/2.png');

INSERT INTO company (coy_id, apti_coy_name, coy_name, adv_features, ws_countdown_mins) VALUES
 (1, 'ACME', 'Acme Facilities Services', TRUE, 30),
 (2, 'NORTHWIND', 'Northwind Building Maintenance', FALSE, 45);

INSERT INTO role_permission (role_id, menu_code, permission_add, permission_edit, permission_delete) VALUES
 (1, 'M001', FALSE, FALSE, FALSE),
 (1, 'M028', TRUE, TRUE, TRUE),
 (1, 'M193', TRUE, TRUE, FALSE),
 (2, 'M001', FALSE, FALSE, FALSE),
 (2, 'M028', TRUE, TRUE, TRUE),
 (2, 'M193', TRUE, TRUE, TRUE),
 (3, 'M001', FALSE, FALSE, FALSE),
 (3, 'M028', FALSE, TRUE, FALSE),
 (3, 'M193', FALSE, FALSE, FALSE);

INSERT INTO employee (emp_id, coy_id, user_id, role_id, first_name, last_name, email, photo_path,
                      is_trackable, track_from, track_to) VALUES
 (1, 1, 1, 1, 'John', 'Tan', 'john.tan@example.com', '/Images/Employee/1.png', TRUE, TIME '00:00:00', TIME '23:59:59'),
 (2, 2, 1, 3, 'John', 'Tan', 'john.tan@example.com', '/Images/Employee/2.png', FALSE, TIME '08:00:00', TIME '18:00:00'),
 (3, 1, 2, 2, 'Mary', 'Lim', 'mary.lim@example.com', '/Images/Employee/3.png', TRUE, TIME '08:00:00', TIME '18:00:00'),
 (4, 1, NULL, 1, 'Ahmad', 'Rahman', 'ahmad.rahman@example.com', '/Images/Employee/4.png', FALSE, TIME '08:00:00', TIME '18:00:00');

INSERT INTO general_setting (id, setting_value) VALUES
 (23, 60000),  -- GoSafe_alert_duration_in_milliseconds
 (24, 300000), -- GoSafe_vibrate_duration_in_milliseconds
 (25, 900),    -- GoMonitor_checking_setting_in_seconds
 (26, 300),    -- location_request_interval_in_seconds
 (28, 200),    -- location_request_meter
 (30, 200),    -- Allow_update_meter_distance
 (33, 10),     -- GoSafe_photo_max_count
 (34, 1),      -- VERSION_NO
 (35, 120);    -- Show_No_Location_Dialog

-- ============================================================================================
-- Reference lists
-- ============================================================================================

INSERT INTO wo_status (status_id, name) VALUES
 (0, 'None'), (1, 'Open'), (4, 'First Approval'), (5, 'Approved'), (6, 'In Progress'), (7, 'Completed'),
 (8, 'Pending Assessment'), (9, 'Closed'), (10, 'On Hold'), (11, 'Cancel');

INSERT INTO provided_by (id, name) VALUES (1, 'Own'), (2, 'Customer'), (3, 'Vendor');

INSERT INTO fault (id, coy_id, code, name) VALUES
 (1, 1, 'F-ELE', 'Electrical fault'),
 (2, 1, 'F-MEC', 'Mechanical wear'),
 (3, 1, 'F-LEK', 'Leakage'),
 (4, 1, 'F-CTL', 'Controller error'),
 (5, 2, 'F-GEN', 'General fault');

INSERT INTO finding (id, coy_id, code, name) VALUES
 (1, 1, 'FD-BLT', 'Worn belt'),
 (2, 1, 'FD-FLT', 'Clogged filter'),
 (3, 1, 'FD-CAB', 'Loose cable'),
 (4, 1, 'FD-SEL', 'Damaged seal'),
 (5, 2, 'FD-GEN', 'General finding');

INSERT INTO op_condition (id, coy_id, code, name) VALUES
 (1, 1, 'C-OK', 'Operational'),
 (2, 1, 'C-PART', 'Partly operational'),
 (3, 1, 'C-DOWN', 'Not operational'),
 (4, 2, 'C-OK', 'Operational');

-- ============================================================================================
-- Assets
-- ============================================================================================

INSERT INTO asset (asset_id, coy_id, code, name, description, status_name, category_name, asset_type_id, asset_type_name,
                   impact_name, priority_name, ownership_id, ownership_name, owner_name, location_name, area_name,
                   map_group_name, zone_name, model_number, manufacture, serial_number, parent_asset_id,
                   customer_asset_name, address, cust_telephone) VALUES
 (1, 1, 'AHU-01', 'Air Handling Unit 1', 'Rooftop air handling unit serving levels 1-5', 'Active', 'HVAC', 1, 'Equipment',
  'High', 'Urgent', 1, 'Owned', 'Acme Facilities Services', 'Menara Timur', 'Roof', 'KL Central', 'Zone A',
  'AHU-5000', 'Carrier', 'CR-58213', NULL, 'Menara Timur AHU', '12 Jalan Ampang, 50450 Kuala Lumpur', '+60 3 2161 0001'),
 (2, 1, 'CH-02', 'Chiller 2', 'Water-cooled centrifugal chiller', 'Active', 'HVAC', 1, 'Equipment',
  'High', 'High', 1, 'Owned', 'Acme Facilities Services', 'Menara Timur', 'Basement 2', 'KL Central', 'Zone A',
  'CVHF-500', 'Trane', 'TR-77410', 1, '', '12 Jalan Ampang, 50450 Kuala Lumpur', '+60 3 2161 0001'),
 (3, 1, 'LIFT-A', 'Passenger Lift A', 'Passenger lift, 13 persons', 'Active', 'Vertical Transport', 1, 'Equipment',
  'Medium', 'Normal', 2, 'Customer', 'Plaza Selatan Management', 'Plaza Selatan', 'Lobby', 'KL South', 'Zone B',
  'GeN2-MR', 'Otis', 'OT-11902', NULL, 'Plaza Selatan Lift A', '88 Jalan Klang Lama, 58000 Kuala Lumpur', '+60 3 7980 5555'),
 (4, 1, 'GEN-01', 'Standby Generator', 'Diesel standby generator 500 kVA', 'Active', 'Electrical', 1, 'Equipment',
  'High', 'High', 1, 'Owned', 'Acme Facilities Services', 'Menara Timur', 'Ground', 'KL Central', 'Zone A',
  'C15', 'Caterpillar', 'CAT-33017', NULL, '', '12 Jalan Ampang, 50450 Kuala Lumpur', '+60 3 2161 0001'),
 (5, 2, 'PMP-07', 'Booster Pump 7', 'Domestic water booster pump', 'Active', 'Plumbing', 1, 'Equipment',
  'Low', 'Normal', 1, 'Owned', 'Northwind Building Maintenance', 'Northwind Tower', 'Level 3', 'Petaling Jaya', 'Zone C',
  'CR 32', 'Grundfos', 'GF-90112', NULL, '', '3 Jalan SS 7/19, 47301 Petaling Jaya', '+60 3 7805 1212');

INSERT INTO asset_warranty (id, asset_id, warranty_name, status_name, provider_name, term_time_unit, start_date, end_date) VALUES
 (1, 1, 'Manufacturer warranty', 'Active', 'Carrier Malaysia', '24 Months', DAY_AT(-400, '00:00'), DAY_AT(330, '00:00')),
 (2, 1, 'Motor extended warranty', 'Expired', 'WEG Motors', '12 Months', DAY_AT(-800, '00:00'), DAY_AT(-435, '00:00')),
 (3, 2, 'Compressor warranty', 'Active', 'Trane Malaysia', '36 Months', DAY_AT(-200, '00:00'), DAY_AT(895, '00:00')),
 (4, 3, 'Installation warranty', 'Active', 'Otis Elevator', '12 Months', DAY_AT(-100, '00:00'), DAY_AT(265, '00:00'));

INSERT INTO asset_service_contract (id, asset_id, name, status_name, contract_type_name, contractor_name, start_date, end_date) VALUES
 (1, 1, 'HVAC comprehensive maintenance', 'Active', 'Comprehensive', 'CoolAir Engineering', DAY_AT(-150, '00:00'), DAY_AT(215, '00:00')),
 (2, 2, 'Chiller quarterly service', 'Active', 'Preventive', 'CoolAir Engineering', DAY_AT(-90, '00:00'), DAY_AT(275, '00:00')),
 (3, 3, 'Lift maintenance contract', 'Active', 'Comprehensive', 'Otis Elevator', DAY_AT(-300, '00:00'), DAY_AT(65, '00:00'));

INSERT INTO asset_authority (id, asset_id, name, license_number, license_type_name, term_time_unit, status_name, start_date, next_due_date) VALUES
 (1, 3, 'DOSH lift certificate', 'PMA-KL-118822', 'Certificate of Fitness', '12 Months', 'Valid', DAY_AT(-200, '00:00'), DAY_AT(165, '00:00')),
 (2, 4, 'Energy Commission registration', 'ST-GEN-40917', 'Registration', '24 Months', 'Valid', DAY_AT(-365, '00:00'), DAY_AT(365, '00:00')),
 (3, 1, 'Refrigerant handling permit', 'DOE-RF-2231', 'Permit', '12 Months', 'Renewal due', DAY_AT(-350, '00:00'), DAY_AT(15, '00:00'));

-- ============================================================================================
-- Maintenance groups
-- ============================================================================================

INSERT INTO task (task_id, coy_id, code, name, description) VALUES
 (1, 1, 'T-INS', 'Visual inspection', 'Inspect the unit for damage, noise and vibration'),
 (2, 1, 'T-FLT', 'Replace air filters', 'Remove and replace the pre-filters and bag filters'),
 (3, 1, 'T-BLT', 'Check belt tension', 'Check and adjust the fan belt tension'),
 (4, 1, 'T-ELE', 'Check electrical terminals', 'Tighten the terminals and check the contactors'),
 (5, 1, 'T-RUN', 'Test run', 'Run the unit and record the readings'),
 (6, 2, 'T-GEN', 'General check', 'General check of the equipment');

INSERT INTO safety (safety_id, coy_id, code, name, description) VALUES
 (1, 1, 'S-LOTO', 'Lock-out tag-out', 'Isolate and lock the power supply before work'),
 (2, 1, 'S-PPE', 'Wear PPE', 'Safety helmet, gloves and safety shoes'),
 (3, 1, 'S-HGT', 'Working at height', 'Use a harness above 2 metres'),
 (4, 2, 'S-PPE', 'Wear PPE', 'Safety helmet, gloves and safety shoes');

INSERT INTO doc (doc_id, coy_id, code, title, description, file_name, file_path, file_size) VALUES
 (1, 1, 'D-AHU', 'AHU service manual', 'Manufacturer service manual', 'ahu-service-manual.pdf', '/Docs/ahu-service-manual.pdf', '2.4 MB'),
 (2, 1, 'D-CHK', 'PPM checklist', 'Quarterly PPM checklist', 'ppm-checklist.pdf', '/Docs/ppm-checklist.pdf', '180 KB'),
 (3, 1, 'D-LOTO', 'LOTO procedure', 'Lock-out tag-out procedure', 'loto-procedure.pdf', '/Docs/loto-procedure.pdf', '95 KB');

INSERT INTO item (item_id, coy_id, item_type_id, code, name, category_name, uom_code, type_name, unit_cost) VALUES
 (1, 1, 1, 'P-FLT-600', 'Bag filter 600x600', 'Filters', 'PCS', 'Consumable', 45.0),
 (2, 1, 1, 'P-BLT-B52', 'V-belt B52', 'Belts', 'PCS', 'Spare part', 28.5),
 (3, 1, 1, 'P-CON-32A', 'Contactor 32A', 'Electrical', 'PCS', 'Spare part', 120.0),
 (4, 1, 1, 'P-OIL-15W', 'Engine oil 15W-40', 'Lubricants', 'LTR', 'Consumable', 18.0),
 (5, 1, 2, 'I-MTR-01', 'Digital multimeter', 'Instruments', 'UNIT', 'Tool', 0),
 (6, 1, 2, 'I-TNS-01', 'Belt tension gauge', 'Instruments', 'UNIT', 'Tool', 0),
 (7, 1, 2, 'I-LDR-02', 'Step ladder 2m', 'Access', 'UNIT', 'Tool', 0),
 (8, 2, 1, 'P-SEAL-32', 'Pump seal kit', 'Seals', 'SET', 'Spare part', 210.0);

INSERT INTO asset_maint_group (asset_id, position) VALUES
 (1, 1), (2, 1), (4, 1), (5, 1);

-- ============================================================================================
-- Work orders: employee 1 (John Tan at Acme) over several days and statuses; a few for the others
-- (status: 5 Approved, 6 In Progress, 7 Completed, 9 Closed, 1 Open)
-- ============================================================================================

INSERT INTO work_order (wo_id, coy_id, wo_code, asset_id, wo_type, wo_source, wo_priority, wo_impact, wo_status_id,
                        main_fault_reported, condition_reported, note, sch_assigned_by, sch_assigned_type, sch_assigned_emp_id,
                        sch_status, sch_start_dt, sch_end_dt, sch_duration, due_dt, completed_dt, closed_dt,
                        last_modified_by, last_modified_dt) VALUES
 (1, 1, 'WO-2401', 1, 'Preventive', 'PPM Schedule', 'High', 'High', 5,
  'Quarterly PPM', 'Running', 'Bring spare filters', 'Mary Lim', 'Employee', 1,
  'Assigned', DAY_AT(0, '09:00'), DAY_AT(0, '12:00'), 3.0, DAY_AT(1, '17:00'), NULL, NULL, 'mary.lim', DAY_AT(-3, '10:00')),
 (2, 1, 'WO-2402', 3, 'Corrective', 'Request Ticket', 'Urgent', 'Medium', 6,
  'Lift stops between floors', 'Not operational', 'Tenant complaint, call the building manager on arrival', 'Mary Lim', 'Employee', 1,
  'In Progress', DAY_AT(0, '14:00'), DAY_AT(0, '17:00'), 3.0, DAY_AT(0, '18:00'), NULL, NULL, 'john.tan', DAY_AT(0, '08:30')),
 (3, 1, 'WO-2403', 4, 'Preventive', 'PPM Schedule', 'Normal', 'High', 5,
  'Monthly generator PPM', 'Standby', 'Run on load for 30 minutes', 'Mary Lim', 'Employee', 1,
  'Assigned', DAY_AT(1, '09:00'), DAY_AT(1, '11:00'), 2.0, DAY_AT(2, '17:00'), NULL, NULL, 'mary.lim', DAY_AT(-2, '10:00')),
 (4, 1, 'WO-2404', 2, 'Preventive', 'PPM Schedule', 'High', 'High', 5,
  'Chiller quarterly PPM', 'Running', 'Coordinate with the chiller plant operator', 'Mary Lim', 'Employee', 1,
  'Assigned', DAY_AT(3, '09:00'), DAY_AT(3, '13:00'), 4.0, DAY_AT(4, '17:00'), NULL, NULL, 'mary.lim', DAY_AT(-1, '10:00')),
 (5, 1, 'WO-2395', 1, 'Corrective', 'Request Ticket', 'High', 'High', 7,
  'AHU fan noisy', 'Running with noise', 'Fan belt suspected', 'Mary Lim', 'Employee', 1,
  'Completed', DAY_AT(-1, '09:00'), DAY_AT(-1, '12:00'), 3.0, DAY_AT(-1, '17:00'), DAY_AT(-1, '11:40'), NULL, 'john.tan', DAY_AT(-1, '11:45')),
 (6, 1, 'WO-2391', 4, 'Preventive', 'PPM Schedule', 'Normal', 'High', 7,
  'Monthly generator PPM', 'Standby', '', 'Mary Lim', 'Employee', 1,
  'Completed', DAY_AT(-2, '09:00'), DAY_AT(-2, '11:00'), 2.0, DAY_AT(-2, '17:00'), DAY_AT(-2, '10:50'), NULL, 'john.tan', DAY_AT(-2, '10:55')),
 (7, 1, 'WO-2388', 3, 'Corrective', 'Request Ticket', 'Normal', 'Medium', 9,
  'Lift door slow to close', 'Operational', '', 'Mary Lim', 'Employee', 1,
  'Closed', DAY_AT(-3, '10:00'), DAY_AT(-3, '12:00'), 2.0, DAY_AT(-3, '17:00'), DAY_AT(-3, '11:30'), DAY_AT(-2, '09:00'), 'mary.lim', DAY_AT(-2, '09:00')),
 (8, 1, 'WO-2384', 2, 'Preventive', 'PPM Schedule', 'High', 'High', 9,
  'Chiller monthly check', 'Running', '', 'Mary Lim', 'Employee', 1,
  'Closed', DAY_AT(-4, '09:00'), DAY_AT(-4, '12:00'), 3.0, DAY_AT(-4, '17:00'), DAY_AT(-4, '11:15'), DAY_AT(-3, '09:00'), 'mary.lim', DAY_AT(-3, '09:00')),
 (9, 1, 'WO-2380', 1, 'Preventive', 'PPM Schedule', 'High', 'High', 7,
  'AHU filter change', 'Running', '', 'Mary Lim', 'Employee', 1,
  'Completed', DAY_AT(-5, '09:00'), DAY_AT(-5, '11:00'), 2.0, DAY_AT(-5, '17:00'), DAY_AT(-5, '10:30'), NULL, 'john.tan', DAY_AT(-5, '10:35')),
 (10, 1, 'WO-2377', 4, 'Corrective', 'Request Ticket', 'Urgent', 'High', 9,
  'Generator failed to start on test', 'Not operational', 'Battery suspected', 'Mary Lim', 'Employee', 1,
  'Closed', DAY_AT(-6, '08:00'), DAY_AT(-6, '12:00'), 4.0, DAY_AT(-6, '17:00'), DAY_AT(-6, '11:00'), DAY_AT(-5, '09:00'), 'mary.lim', DAY_AT(-5, '09:00')),
 (11, 1, 'WO-2399', 3, 'Corrective', 'Request Ticket', 'Normal', 'Low', 5,
  'Lift car light flickering', 'Operational', '', 'Mary Lim', 'Employee', 1,
  'Assigned', DAY_AT(-1, '15:00'), DAY_AT(-1, '16:00'), 1.0, DAY_AT(2, '17:00'), NULL, NULL, 'mary.lim', DAY_AT(-2, '15:00')),
 (12, 1, 'WO-2405', 1, 'Inspection', 'Ad hoc', 'Normal', 'Low', 5,
  'Inspect the AHU dampers', 'Running', '', 'Mary Lim', 'Employee', 4,
  'Assigned', DAY_AT(0, '10:00'), DAY_AT(0, '11:00'), 1.0, DAY_AT(1, '17:00'), NULL, NULL, 'mary.lim', DAY_AT(-1, '16:00')),
 (13, 2, 'NW-0881', 5, 'Preventive', 'PPM Schedule', 'Normal', 'Low', 5,
  'Pump monthly PPM', 'Running', '', 'Northwind Planner', 'Employee', 2,
  'Assigned', DAY_AT(0, '10:00'), DAY_AT(0, '12:00'), 2.0, DAY_AT(1, '17:00'), NULL, NULL, 'planner', DAY_AT(-2, '10:00')),
 (14, 2, 'NW-0876', 5, 'Corrective', 'Request Ticket', 'High', 'Medium', 7,
  'Pump leaking at the seal', 'Leaking', '', 'Northwind Planner', 'Employee', 2,
  'Completed', DAY_AT(-2, '09:00'), DAY_AT(-2, '12:00'), 3.0, DAY_AT(-2, '17:00'), DAY_AT(-2, '11:30'), NULL, 'john.tan', DAY_AT(-2, '11:30'));

INSERT INTO asset_request_ticket (id, asset_id, code, req_type_name, req_as_name, req_status_name, priority_name, wo_id, req_date) VALUES
 (1, 3, 'RT-1201', 'Breakdown', 'Tenant', 'Work order raised', 'Urgent', 2, DAY_AT(-1, '16:20')),
 (2, 3, 'RT-1190', 'Complaint', 'Tenant', 'Closed', 'Normal', 7, DAY_AT(-4, '09:10')),
 (3, 1, 'RT-1195', 'Complaint', 'Building manager', 'Closed', 'High', 5, DAY_AT(-2, '08:00')),
 (4, 4, 'RT-1180', 'Breakdown', 'Operator', 'Closed', 'Urgent', 10, DAY_AT(-7, '18:00')),
 (5, 1, 'RT-1204', 'Request', 'Building manager', 'Open', 'Normal', NULL, DAY_AT(0, '07:45'));

-- The work orders' maintenance-group activities (from their maintenance groups, plus one added on the device).
INSERT INTO wo_mg_activity (autokey, wo_id, mg_type, ref_id, code, name, description, group_name, group_order_id, serial_no,
                            wo, wi, sr, done, is_from_wo, apti_user_id, cost, planned_qty, issued_qty, used_qty, total_cost,
                            provided_by, file_name, file_path, file_size) VALUES
 (1, 1, 'T', 1, 'T-INS', 'Visual inspection', 'Inspect the unit for damage, noise and vibration', 'Inspection', 1, 1, TRUE, FALSE, FALSE, TRUE, TRUE, 1, 0, 0, 0, 0, 0, 1, '', '', ''),
 (2, 1, 'T', 2, 'T-FLT', 'Replace air filters', 'Remove and replace the pre-filters and bag filters', 'Servicing', 2, 2, TRUE, FALSE, FALSE, FALSE, TRUE, 1, 0, 0, 0, 0, 0, 1, '', '', ''),
 (3, 1, 'T', 3, 'T-BLT', 'Check belt tension', 'Check and adjust the fan belt tension', 'Servicing', 2, 3, TRUE, FALSE, FALSE, FALSE, TRUE, 1, 0, 0, 0, 0, 0, 1, '', '', ''),
 (4, 1, 'T', 5, 'T-RUN', 'Test run', 'Run the unit and record the readings', 'Commissioning', 3, 4, TRUE, FALSE, FALSE, FALSE, TRUE, 1, 0, 0, 0, 0, 0, 1, '', '', ''),
 (5, 1, 'S', 1, 'S-LOTO', 'Lock-out tag-out', 'Isolate and lock the power supply before work', 'Before work', 1, 1, TRUE, FALSE, FALSE, TRUE, TRUE, 1, 0, 0, 0, 0, 0, 1, '', '', ''),
 (6, 1, 'S', 2, 'S-PPE', 'Wear PPE', 'Safety helmet, gloves and safety shoes', 'Before work', 1, 2, TRUE, FALSE, FALSE, TRUE, TRUE, 1, 0, 0, 0, 0, 0, 1, '', '', ''),
 (7, 1, 'S', 3, 'S-HGT', 'Working at height', 'Use a harness above 2 metres', 'During work', 2, 3, TRUE, FALSE, FALSE, FALSE, TRUE, 1, 0, 0, 0, 0, 0, 1, '', '', ''),
 (8, 1, 'D', 1, 'D-AHU', 'AHU service manual', 'Manufacturer service manual', 'Manuals', 1, 1, TRUE, FALSE, FALSE, FALSE, TRUE, 1, 0, 0, 0, 0, 0, 1, 'ahu-service-manual.pdf', '/Docs/ahu-service-manual.pdf', '2.4 MB'),
 (9, 1, 'D', 2, 'D-CHK', 'PPM checklist', 'Quarterly PPM checklist', 'Checklists', 2, 2, TRUE, FALSE, FALSE, FALSE, TRUE, 1, 0, 0, 0, 0, 0, 1, 'ppm-checklist.pdf', '/Docs/ppm-checklist.pdf', '180 KB'),
 (10, 1, 'P', 1, 'P-FLT-600', 'Bag filter 600x600', '', 'Parts', 1, 1, TRUE, FALSE, FALSE, FALSE, TRUE, 1, 45.0, 4, 4, 2, 90.0, 1, '', '', ''),
 (11, 1, 'P', 2, 'P-BLT-B52', 'V-belt B52', '', 'Parts', 1, 2, TRUE, FALSE, FALSE, FALSE, TRUE, 1, 28.5, 1, 1, 0, 0, 1, '', '', ''),
 (12, 1, 'I', 6, 'I-TNS-01', 'Belt tension gauge', '', 'Tools', 1, 1, TRUE, FALSE, FALSE, FALSE, TRUE, 1, 0, 1, 1, 0, 0, 1, '', '', ''),
 (13, 1, 'I', 7, 'I-LDR-02', 'Step ladder 2m', '', 'Tools', 1, 2, TRUE, FALSE, FALSE, FALSE, TRUE, 1, 0, 1, 1, 0, 0, 1, '', '', ''),
 (14, 1, 'T', 9001, 'ADH-1', 'Clean the drain pan', 'Added on site', 'Ad hoc', 4, 5, TRUE, FALSE, FALSE, FALSE, FALSE, 1, 0, 0, 0, 0, 0, 1, '', '', ''),
 (15, 3, 'T', 1, 'T-INS', 'Visual inspection', 'Inspect the unit for damage, noise and vibration', 'Inspection', 1, 1, TRUE, FALSE, FALSE, FALSE, TRUE, 1, 0, 0, 0, 0, 0, 1, '', '', ''),
 (16, 3, 'T', 4, 'T-ELE', 'Check electrical terminals', 'Tighten the terminals and check the contactors', 'Electrical', 2, 2, TRUE, FALSE, FALSE, FALSE, TRUE, 1, 0, 0, 0, 0, 0, 1, '', '', ''),
 (17, 3, 'S', 1, 'S-LOTO', 'Lock-out tag-out', 'Isolate and lock the power supply before work', 'Before work', 1, 1, TRUE, FALSE, FALSE, FALSE, TRUE, 1, 0, 0, 0, 0, 0, 1, '', '', ''),
 (18, 3, 'P', 4, 'P-OIL-15W', 'Engine oil 15W-40', '', 'Parts', 1, 1, TRUE, FALSE, FALSE, FALSE, TRUE, 1, 18.0, 10, 10, 0, 0, 1, '', '', ''),
 (19, 3, 'I', 5, 'I-MTR-01', 'Digital multimeter', '', 'Tools', 1, 1, TRUE, FALSE, FALSE, FALSE, TRUE, 1, 0, 1, 1, 0, 0, 1, '', '', ''),
 (20, 5, 'T', 3, 'T-BLT', 'Check belt tension', 'Check and adjust the fan belt tension', 'Servicing', 1, 1, TRUE, FALSE, TRUE, TRUE, FALSE, 1, 0, 0, 0, 0, 0, 1, '', '', ''),
 (21, 5, 'P', 2, 'P-BLT-B52', 'V-belt B52', '', 'Parts', 1, 1, TRUE, FALSE, TRUE, FALSE, FALSE, 1, 28.5, 1, 1, 1, 28.5, 1, '', '', ''),
 (22, 6, 'P', 4, 'P-OIL-15W', 'Engine oil 15W-40', '', 'Parts', 1, 1, TRUE, FALSE, TRUE, FALSE, TRUE, 1, 18.0, 10, 10, 8, 144.0, 1, '', '', ''),
 (23, 9, 'P', 1, 'P-FLT-600', 'Bag filter 600x600', '', 'Parts', 1, 1, TRUE, FALSE, TRUE, FALSE, TRUE, 1, 45.0, 4, 4, 4, 180.0, 1, '', '', ''),
 (24, 10, 'P', 3, 'P-CON-32A', 'Contactor 32A', '', 'Parts', 1, 1, TRUE, FALSE, TRUE, FALSE, FALSE, 1, 120.0, 1, 1, 1, 120.0, 3, '', '', ''),
 (25, 13, 'T', 6, 'T-GEN', 'General check', 'General check of the equipment', 'General', 1, 1, TRUE, FALSE, FALSE, FALSE, TRUE, 1, 0, 0, 0, 0, 0, 1, '', '', ''),
 (26, 13, 'S', 4, 'S-PPE', 'Wear PPE', 'Safety helmet, gloves and safety shoes', 'Before work', 1, 1, TRUE, FALSE, FALSE, FALSE, TRUE, 1, 0, 0, 0, 0, 0, 1, '', '', '');

INSERT INTO wo_item_trans (id, wo_id, item_id, employee_id, apti_user_id, action, trans_by, trans_date, used_qty) VALUES
 (1, 1, 1, 1, 1, 1, 'John Tan', DAY_AT(0, '09:40'), 2),
 (2, 5, 2, 1, 1, 1, 'John Tan', DAY_AT(-1, '10:30'), 1),
 (3, 6, 4, 1, 1, 1, 'John Tan', DAY_AT(-2, '10:10'), 8),
 (4, 9, 1, 1, 1, 1, 'John Tan', DAY_AT(-5, '10:00'), 4),
 (5, 10, 3, 1, 1, 1, 'John Tan', DAY_AT(-6, '10:15'), 1);

-- The maintenance-group screens' test rows: their own asset (no maintenance group, so no designation), part and
-- work orders (assigned to nobody, so no one's list shows them); each work order serves one test. Activities of
-- user 2 (Mary Lim) are rows of others for user 1.
INSERT INTO asset (asset_id, coy_id, code, name, description, status_name, category_name, asset_type_id, asset_type_name,
                   impact_name, priority_name, ownership_id, ownership_name, owner_name, location_name, area_name,
                   map_group_name, zone_name, model_number, manufacture, serial_number, parent_asset_id,
                   customer_asset_name, address, cust_telephone) VALUES
 (701, 1, 'FCU-12', 'Fan Coil Unit 12', 'Ceiling fan coil unit, level 12', 'Active', 'HVAC', 1, 'Equipment',
  'Low', 'Normal', 1, 'Owned', 'Acme Facilities Services', 'Menara Timur', 'Level 12', 'KL Central', 'Zone A',
  'FWF-300', 'Daikin', 'DK-40721', NULL, '', '12 Jalan Ampang, 50450 Kuala Lumpur', '+60 3 2161 0001');

INSERT INTO item (item_id, coy_id, item_type_id, code, name, category_name, uom_code, type_name, unit_cost) VALUES
 (701, 1, 1, 'P-GSK-40', 'Door gasket 40mm', 'Seals', 'PCS', 'Spare part', 12.0);

INSERT INTO work_order (wo_id, coy_id, wo_code, asset_id, wo_type, wo_source, wo_priority, wo_impact, wo_status_id,
                        main_fault_reported, condition_reported, note, sch_assigned_by, sch_assigned_type, sch_assigned_emp_id,
                        sch_status, sch_start_dt, sch_end_dt, sch_duration, due_dt, completed_dt, closed_dt,
                        last_modified_by, last_modified_dt) VALUES
 (701, 1, 'WO-7701', 701, 'Preventive', 'PPM Schedule', 'Normal', 'Low', 5, 'FCU service', 'Running', '', 'Mary Lim',
  'Employee', NULL, 'Assigned', DAY_AT(0, '09:00'), DAY_AT(0, '10:00'), 1.0, DAY_AT(1, '17:00'), NULL, NULL, 'mary.lim', DAY_AT(-1, '09:00')),
 (702, 1, 'WO-7702', 701, 'Corrective', 'Request Ticket', 'Normal', 'Low', 5, 'FCU not cooling', 'Running', '', 'Mary Lim',
  'Employee', NULL, 'Assigned', DAY_AT(0, '10:00'), DAY_AT(0, '11:00'), 1.0, DAY_AT(1, '17:00'), NULL, NULL, 'mary.lim', DAY_AT(-1, '09:00')),
 (703, 1, 'WO-7703', 701, 'Corrective', 'Request Ticket', 'Normal', 'Low', 5, 'FCU water leak', 'Running', '', 'Mary Lim',
  'Employee', NULL, 'Assigned', DAY_AT(0, '11:00'), DAY_AT(0, '12:00'), 1.0, DAY_AT(1, '17:00'), NULL, NULL, 'mary.lim', DAY_AT(-1, '09:00')),
 (704, 1, 'WO-7704', 701, 'Corrective', 'Request Ticket', 'Normal', 'Low', 5, 'FCU fan noisy', 'Running', '', 'Mary Lim',
  'Employee', NULL, 'Assigned', DAY_AT(0, '13:00'), DAY_AT(0, '14:00'), 1.0, DAY_AT(1, '17:00'), NULL, NULL, 'mary.lim', DAY_AT(-1, '09:00')),
 (705, 1, 'WO-7705', 701, 'Corrective', 'Request Ticket', 'Normal', 'Low', 5, 'FCU door seal worn', 'Running', '', 'Mary Lim',
  'Employee', NULL, 'Assigned', DAY_AT(0, '14:00'), DAY_AT(0, '15:00'), 1.0, DAY_AT(1, '17:00'), NULL, NULL, 'mary.lim', DAY_AT(-1, '09:00')),
 (706, 1, 'WO-7706', 701, 'Corrective', 'Request Ticket', 'Normal', 'Low', 7, 'FCU filter clogged', 'Running', '', 'Mary Lim',
  'Employee', NULL, 'Completed', DAY_AT(-2, '09:00'), DAY_AT(-2, '10:00'), 1.0, DAY_AT(-2, '17:00'), DAY_AT(-2, '09:50'), NULL, 'john.tan', DAY_AT(-2, '09:55'));

INSERT INTO wo_mg_activity (autokey, wo_id, mg_type, ref_id, code, name, description, group_name, group_order_id, serial_no,
                            wo, wi, sr, done, is_from_wo, apti_user_id, cost, planned_qty, issued_qty, used_qty, total_cost,
                            provided_by, file_name, file_path, file_size) VALUES
 (701, 701, 'T', 1, 'T-INS', 'Visual inspection', 'Inspect the unit for damage, noise and vibration', 'Inspection', 1, 1, TRUE, FALSE, FALSE, TRUE, TRUE, 1, 0, 0, 0, 0, 0, 1, '', '', ''),
 (702, 701, 'T', 2, 'T-FLT', 'Replace air filters', 'Remove and replace the pre-filters and bag filters', 'Servicing', 2, 2, TRUE, FALSE, FALSE, FALSE, TRUE, 1, 0, 0, 0, 0, 0, 1, '', '', ''),
 (703, 701, 'T', 3, 'T-BLT', 'Check belt tension', 'Check and adjust the fan belt tension', 'Servicing', 2, 3, TRUE, FALSE, FALSE, FALSE, TRUE, 1, 0, 0, 0, 0, 0, 1, '', '', ''),
 (704, 701, 'S', 1, 'S-LOTO', 'Lock-out tag-out', 'Isolate and lock the power supply before work', 'Before work', 1, 1, TRUE, FALSE, FALSE, FALSE, TRUE, 1, 0, 0, 0, 0, 0, 1, '', '', ''),
 (705, 701, 'S', 3, 'S-HGT', 'Working at height', 'Use a harness above 2 metres', 'During work', 2, 2, TRUE, FALSE, FALSE, TRUE, TRUE, 1, 0, 0, 0, 0, 0, 1, '', '', ''),
 (706, 701, 'P', 1, 'P-FLT-600', 'Bag filter 600x600', '', 'Parts', 1, 1, TRUE, FALSE, FALSE, FALSE, TRUE, 1, 45.0, 2, 2, 0, 0, 1, '', '', ''),
 (707, 701, 'I', 6, 'I-TNS-01', 'Belt tension gauge', '', 'Tools', 1, 1, TRUE, FALSE, FALSE, FALSE, TRUE, 1, 0, 1, 1, 0, 0, 1, '', '', ''),
 (708, 701, 'D', 1, 'D-AHU', 'AHU service manual', 'Manufacturer service manual', 'Manuals', 1, 1, TRUE, FALSE, FALSE, FALSE, TRUE, 1, 0, 0, 0, 0, 0, 1, 'ahu-service-manual.pdf', '/Docs/ahu-service-manual.pdf', '2.4 MB'),
 (709, 703, 'D', 2, 'D-CHK', 'PPM checklist', 'Quarterly PPM checklist', 'Checklists', 1, 1, TRUE, FALSE, FALSE, FALSE, TRUE, 1, 0, 0, 0, 0, 0, 1, 'ppm-checklist.pdf', '/Docs/ppm-checklist.pdf', '180 KB'),
 (710, 703, 'P', 2, 'P-BLT-B52', 'V-belt B52', '', 'Parts', 1, 1, TRUE, FALSE, FALSE, FALSE, TRUE, 1, 28.5, 1, 1, 0, 0, 1, '', '', ''),
 (711, 704, 'T', 3, 'T-BLT', 'Check belt tension', 'Check and adjust the fan belt tension', 'Servicing', 1, 1, TRUE, FALSE, FALSE, FALSE, FALSE, 1, 0, 0, 0, 0, 0, 1, '', '', ''),
 (712, 704, 'T', 5, 'T-RUN', 'Test run', 'Run the unit and record the readings', 'Servicing', 1, 2, TRUE, FALSE, FALSE, FALSE, FALSE, 2, 0, 0, 0, 0, 0, 1, '', '', ''),
 (713, 704, 'P', 2, 'P-BLT-B52', 'V-belt B52', '', 'Parts', 1, 1, TRUE, FALSE, FALSE, FALSE, FALSE, 1, 28.5, 1, 1, 1, 28.5, 1, '', '', ''),
 (714, 704, 'P', 1, 'P-FLT-600', 'Bag filter 600x600', '', 'Parts', 1, 2, TRUE, FALSE, FALSE, FALSE, FALSE, 1, 45.0, 2, 2, 0, 0, 1, '', '', ''),
 (715, 705, 'P', 701, 'P-GSK-40', 'Door gasket 40mm', '', 'Parts', 1, 1, TRUE, FALSE, FALSE, FALSE, TRUE, 2, 12.0, 6, 6, 2, 24.0, 1, '', '', ''),
 (716, 706, 'T', 2, 'T-FLT', 'Replace air filters', 'Remove and replace the pre-filters and bag filters', 'Servicing', 1, 1, TRUE, FALSE, FALSE, TRUE, TRUE, 1, 0, 0, 0, 0, 0, 1, '', '', ''),
 (717, 706, 'P', 1, 'P-FLT-600', 'Bag filter 600x600', '', 'Parts', 1, 1, TRUE, FALSE, FALSE, FALSE, TRUE, 1, 45.0, 2, 2, 2, 90.0, 1, '', '', '');

INSERT INTO wo_item_trans (id, wo_id, item_id, employee_id, apti_user_id, action, trans_by, trans_date, used_qty) VALUES
 (701, 704, 2, 1, 1, 1, 'John Tan', DAY_AT(0, '13:20'), 1),
 (702, 705, 701, 3, 2, 1, 'Mary Lim', DAY_AT(0, '14:10'), 2),
 (703, 706, 1, 1, 1, 1, 'John Tan', DAY_AT(-2, '09:30'), 2);

-- ============================================================================================
-- Resolution summary
-- ============================================================================================

INSERT INTO wo_attendance (id, wo_id, technician_id, technician_name, apti_user_id, start_dt, end_dt, total_hours, cost, total_cost, description, sr) VALUES
 (1, 2, 1, 'John Tan', 1, DAY_AT(0, '08:30'), DAY_AT(0, '09:15'), 0.75, 60.0, 45.0, 'Site survey before repair', FALSE),
 (2, 5, 1, 'John Tan', 1, DAY_AT(-1, '09:05'), DAY_AT(-1, '11:35'), 2.5, 60.0, 150.0, 'Replaced the fan belt', TRUE),
 (3, 6, 1, 'John Tan', 1, DAY_AT(-2, '09:00'), DAY_AT(-2, '10:45'), 1.75, 60.0, 105.0, 'Monthly PPM', TRUE),
 (4, 6, 4, 'Ahmad Rahman', 0, DAY_AT(-2, '09:00'), DAY_AT(-2, '10:45'), 1.75, 50.0, 87.5, 'Assisted', FALSE),
 (5, 9, 1, 'John Tan', 1, DAY_AT(-5, '09:00'), DAY_AT(-5, '10:30'), 1.5, 60.0, 90.0, 'Filter change', TRUE),
 (6, 14, 2, 'John Tan', 1, DAY_AT(-2, '09:10'), DAY_AT(-2, '11:20'), 2.17, 55.0, 119.35, 'Seal replaced', TRUE);

INSERT INTO wo_finding (autokey, wo_id, fault_id, finding_id, action_taken, technician_id, technician_name, apti_user_id, sr) VALUES
 (1, 2, 4, 3, 'Re-terminated the door operator cable', 1, 'John Tan', 1, FALSE),
 (2, 5, 2, 1, 'Replaced the fan belt and re-tensioned', 1, 'John Tan', 1, TRUE),
 (3, 6, 2, 2, 'Replaced the fuel filter', 1, 'John Tan', 1, TRUE),
 (4, 10, 1, 3, 'Replaced the starter contactor', 1, 'John Tan', 1, TRUE);

INSERT INTO wo_intsr (wo_id, apti_user_id, int_action_taken, int_fault_id, int_finding_id, int_condition_id, int_technician_id, int_technician_name,
                      sr_action_taken, sr_fault_id, sr_finding_id, sr_condition_id, sr_technician_id, sr_technician_name) VALUES
 (5, 1, 'Belt replaced, vibration normal', 2, 1, 1, 1, 'John Tan', 'Fan belt replaced', 2, 1, 1, 1, 'John Tan'),
 (7, 1, 'Door closer adjusted', 2, 3, 1, 1, 'John Tan', 'Door closer adjusted', 2, 3, 1, 1, 'John Tan'),
 (10, 1, 'Contactor replaced, test run OK', 1, 3, 1, 1, 'John Tan', 'Starter repaired', 1, 3, 1, 1, 'John Tan');

INSERT INTO wo_upload (id, wo_id, apti_user_id, report_tech_name, caption, file_name, file_path, wo, sr, coy_name) VALUES
 (1, 5, 1, 'John Tan', 'Worn belt removed', 'wo5-belt.png', '/Images/Upload/ACME/wo5-belt.png', TRUE, TRUE, 'ACME'),
 (2, 5, 1, 'John Tan', 'New belt fitted', 'wo5-new-belt.png', '/Images/Upload/ACME/wo5-new-belt.png', TRUE, FALSE, 'ACME'),
 (3, 2, 1, 'John Tan', 'Door operator', 'wo2-door.png', '/Images/Upload/ACME/wo2-door.png', TRUE, FALSE, 'ACME');

INSERT INTO image_file (path, content) VALUES
 ('/Images/User/1.png', NULL),
 ('/Images/User/2.png', NULL),
 ('/Images/Employee/1.png', NULL),
 ('/Images/Employee/2.png', NULL),
 ('/Images/Employee/3.png', NULL),
 ('/Images/Employee/4.png', NULL),
 ('/Images/Upload/ACME/wo5-belt.png', NULL),
 ('/Images/Upload/ACME/wo5-new-belt.png', NULL),
 ('/Images/Upload/ACME/wo2-door.png', NULL);

-- Work orders of the resolution-summary tests (ResolutionSummaryTest), each test changing only its own: asset 3
-- (no maintenance group, so no designation), assigned to nobody, so they stay out of every employee's lists.
-- 801 read-only (loading, View mode, gates, checks), 802 attendance, 803 findings, 804 Int/SR, 805 uploads,
-- 806 at the upload limit (5 images).
INSERT INTO work_order (wo_id, coy_id, wo_code, asset_id, wo_type, wo_source, wo_priority, wo_impact, wo_status_id,
                        main_fault_reported, condition_reported, note, sch_assigned_by, sch_assigned_type, sch_assigned_emp_id,
                        sch_status, sch_start_dt, sch_end_dt, sch_duration, due_dt, completed_dt, closed_dt,
                        last_modified_by, last_modified_dt) VALUES
 (801, 1, 'WO-8801', 3, 'Corrective', 'Request Ticket', 'Normal', 'Low', 6, 'Lift car fan noisy', 'Operational', '',
  'Mary Lim', 'Employee', NULL, 'In Progress', DAY_AT(-1, '09:00'), DAY_AT(-1, '12:00'), 3.0, DAY_AT(2, '17:00'), NULL, NULL, 'mary.lim', DAY_AT(-1, '08:00')),
 (802, 1, 'WO-8802', 3, 'Corrective', 'Request Ticket', 'Normal', 'Low', 6, 'Lift car fan noisy', 'Operational', '',
  'Mary Lim', 'Employee', NULL, 'In Progress', DAY_AT(-1, '09:00'), DAY_AT(-1, '12:00'), 3.0, DAY_AT(2, '17:00'), NULL, NULL, 'mary.lim', DAY_AT(-1, '08:00')),
 (803, 1, 'WO-8803', 3, 'Corrective', 'Request Ticket', 'Normal', 'Low', 6, 'Lift car fan noisy', 'Operational', '',
  'Mary Lim', 'Employee', NULL, 'In Progress', DAY_AT(-1, '09:00'), DAY_AT(-1, '12:00'), 3.0, DAY_AT(2, '17:00'), NULL, NULL, 'mary.lim', DAY_AT(-1, '08:00')),
 (804, 1, 'WO-8804', 3, 'Corrective', 'Request Ticket', 'Normal', 'Low', 6, 'Lift car fan noisy', 'Operational', '',
  'Mary Lim', 'Employee', NULL, 'In Progress', DAY_AT(-1, '09:00'), DAY_AT(-1, '12:00'), 3.0, DAY_AT(2, '17:00'), NULL, NULL, 'mary.lim', DAY_AT(-1, '08:00')),
 (805, 1, 'WO-8805', 3, 'Corrective', 'Request Ticket', 'Normal', 'Low', 6, 'Lift car fan noisy', 'Operational', '',
  'Mary Lim', 'Employee', NULL, 'In Progress', DAY_AT(-1, '09:00'), DAY_AT(-1, '12:00'), 3.0, DAY_AT(2, '17:00'), NULL, NULL, 'mary.lim', DAY_AT(-1, '08:00')),
 (806, 1, 'WO-8806', 3, 'Corrective', 'Request Ticket', 'Normal', 'Low', 6, 'Lift car fan noisy', 'Operational', '',
  'Mary Lim', 'Employee', NULL, 'In Progress', DAY_AT(-1, '09:00'), DAY_AT(-1, '12:00'), 3.0, DAY_AT(2, '17:00'), NULL, NULL, 'mary.lim', DAY_AT(-1, '08:00'));
INSERT INTO wo_attendance (id, wo_id, technician_id, technician_name, apti_user_id, start_dt, end_dt, total_hours, cost, total_cost, description, sr) VALUES
 (8011, 801, 1, 'John Tan', 1, DAY_AT(-1, '09:00'), DAY_AT(-1, '10:30'), 1.5, 60.0, 90.0, 'Fan inspected', FALSE),
 (8012, 801, 4, 'Ahmad Rahman', 0, DAY_AT(-1, '09:30'), DAY_AT(-1, '10:30'), 1.0, 50.0, 50.0, 'Assisted', FALSE),
 (8021, 802, 1, 'John Tan', 1, DAY_AT(-1, '09:00'), DAY_AT(-1, '10:00'), 1.0, 60.0, 60.0, 'Fan removed', FALSE),
 (8022, 802, 1, 'John Tan', 1, DAY_AT(-1, '13:00'), DAY_AT(-1, '14:00'), 1.0, 60.0, 60.0, 'Fan refitted', FALSE);
INSERT INTO wo_finding (autokey, wo_id, fault_id, finding_id, action_taken, technician_id, technician_name, apti_user_id, sr) VALUES
 (8011, 801, 2, 1, 'Fan bearing greased', 1, 'John Tan', 1, FALSE),
 (8031, 803, 1, 3, 'Cable re-terminated', 1, 'John Tan', 1, FALSE),
 (8032, 803, 3, 4, 'Seal replaced', 1, 'John Tan', 1, TRUE);
INSERT INTO wo_intsr (wo_id, apti_user_id, int_action_taken, int_fault_id, int_finding_id, int_condition_id, int_technician_id, int_technician_name,
                      sr_action_taken, sr_fault_id, sr_finding_id, sr_condition_id, sr_technician_id, sr_technician_name) VALUES
 (801, 1, 'Bearing greased, fan quiet', 2, 1, 1, 1, 'John Tan', 'Fan serviced', 3, 4, 2, 4, 'Ahmad Rahman'),
 (804, 1, 'Fan checked', 2, 1, 2, 4, 'Ahmad Rahman', 'Fan checked', 2, 1, 2, 4, 'Ahmad Rahman');
INSERT INTO wo_upload (id, wo_id, apti_user_id, report_tech_name, caption, file_name, file_path, wo, sr, coy_name) VALUES
 (8011, 801, 1, 'John Tan', 'Fan housing', 'wo801-fan.png', '/Images/Upload/ACME/wo801-fan.png', TRUE, FALSE, 'ACME'),
 (8051, 805, 1, 'John Tan', 'Fan before', 'wo805-before.png', '/Images/Upload/ACME/wo805-before.png', TRUE, FALSE, 'ACME'),
 (8052, 805, 1, 'John Tan', 'Fan blurred', 'wo805-blurred.png', '/Images/Upload/ACME/wo805-blurred.png', FALSE, FALSE, 'ACME'),
 (8061, 806, 1, 'John Tan', 'Photo 1', 'wo806-1.png', '/Images/Upload/ACME/wo806-1.png', TRUE, FALSE, 'ACME'),
 (8062, 806, 1, 'John Tan', 'Photo 2', 'wo806-2.png', '/Images/Upload/ACME/wo806-2.png', TRUE, FALSE, 'ACME'),
 (8063, 806, 1, 'John Tan', 'Photo 3', 'wo806-3.png', '/Images/Upload/ACME/wo806-3.png', TRUE, FALSE, 'ACME'),
 (8064, 806, 1, 'John Tan', 'Photo 4', 'wo806-4.png', '/Images/Upload/ACME/wo806-4.png', TRUE, FALSE, 'ACME'),
 (8065, 806, 1, 'John Tan', 'Photo 5', 'wo806-5.png', '/Images/Upload/ACME/wo806-5.png', TRUE, FALSE, 'ACME');
INSERT INTO image_file (path, content) VALUES
 ('/Images/Upload/ACME/wo801-fan.png', NULL),
 ('/Images/Upload/ACME/wo805-before.png', NULL),
 ('/Images/Upload/ACME/wo805-blurred.png', NULL),
 ('/Images/Upload/ACME/wo806-1.png', NULL),
 ('/Images/Upload/ACME/wo806-2.png', NULL),
 ('/Images/Upload/ACME/wo806-3.png', NULL),
 ('/Images/Upload/ACME/wo806-4.png', NULL),
 ('/Images/Upload/ACME/wo806-5.png', NULL);

-- ============================================================================================
-- Inventory: a physical main store, a virtual personal store per technician, stock and transactions
-- ============================================================================================

INSERT INTO store (store_id, coy_id, code, name, store_type, emp_id) VALUES
 (1, 1, 'MAIN', 'Main Store', 0, NULL),
 (2, 1, 'PS-E0001', 'John Tan - Personal Store', 1, 1),
 (3, 1, 'PS-E0002', 'Mary Lim - Personal Store', 1, 3),
 (4, 1, 'PS-E0003', 'Ahmad Rahman - Personal Store', 1, 4),
 (5, 2, 'PS-NW017', 'John Tan - Personal Store', 1, 2);

INSERT INTO store_location (loc_id, store_id) VALUES
 (1, 1), (2, 1), (3, 2), (4, 3), (5, 4), (6, 5);

INSERT INTO stock (store_id, loc_id, item_id, qty) VALUES
 (1, 1, 1, 40), (1, 1, 2, 12), (1, 2, 3, 6), (1, 2, 4, 200),
 (2, 3, 1, 6), (2, 3, 2, 3), (2, 3, 3, 1), (2, 3, 4, 12),
 (3, 4, 1, 2),
 (4, 5, 2, 2),
 (5, 6, 8, 1);

-- The part of the maintenance-group tests in Mary Lim's van (above: their rows).
INSERT INTO stock (store_id, loc_id, item_id, qty) VALUES (3, 4, 701, 10);

INSERT INTO inv_transaction (id, coy_id, trans_no, trans_type, trans_type_name, item_id, store_id, loc_id, emp_id, wo_id,
                             trans_date, trans_qty, uom_code, remarks, created_by) VALUES
 (1, 1, 'TR-0101', 'TRI', 'Transfer In', 1, 2, 3, 1, NULL, DAY_AT(-7, '08:00'), 12, 'PCS', 'Van replenishment', 'mary.lim'),
 (2, 1, 'TR-0101', 'TRI', 'Transfer In', 2, 2, 3, 1, NULL, DAY_AT(-7, '08:00'), 4, 'PCS', 'Van replenishment', 'mary.lim'),
 (3, 1, 'TR-0101', 'TRI', 'Transfer In', 3, 2, 3, 1, NULL, DAY_AT(-7, '08:00'), 2, 'PCS', 'Van replenishment', 'mary.lim'),
 (4, 1, 'TR-0101', 'TRI', 'Transfer In', 4, 2, 3, 1, NULL, DAY_AT(-7, '08:00'), 20, 'LTR', 'Van replenishment', 'mary.lim'),
 (5, 1, 'IS-0410', 'ISS', 'Issue to Work Order', 3, 2, 3, 1, 10, DAY_AT(-6, '10:15'), -1, 'PCS', '', 'john.tan'),
 (6, 1, 'IS-0414', 'ISS', 'Issue to Work Order', 1, 2, 3, 1, 9, DAY_AT(-5, '10:00'), -4, 'PCS', '', 'john.tan'),
 (7, 1, 'IS-0420', 'ISS', 'Issue to Work Order', 4, 2, 3, 1, 6, DAY_AT(-2, '10:10'), -8, 'LTR', '', 'john.tan'),
 (8, 1, 'IS-0423', 'ISS', 'Issue to Work Order', 2, 2, 3, 1, 5, DAY_AT(-1, '10:30'), -1, 'PCS', '', 'john.tan'),
 (9, 1, 'IS-0425', 'ISS', 'Issue to Work Order', 1, 2, 3, 1, 1, DAY_AT(0, '09:40'), -2, 'PCS', '', 'john.tan'),
 (10, 2, 'NW-TR-07', 'TRI', 'Transfer In', 8, 5, 6, 2, NULL, DAY_AT(-3, '08:00'), 2, 'SET', '', 'planner'),
 (11, 2, 'NW-IS-33', 'ISS', 'Issue to Work Order', 8, 5, 6, 2, 14, DAY_AT(-2, '10:00'), -1, 'SET', '', 'john.tan');

-- ============================================================================================
-- Monitoring: the employee's last tracking activity
-- ============================================================================================

INSERT INTO tracking_activity (id, apti_coy_id, employee_id, type_id, wo_id, remarks, created_by, act_dt) VALUES
 (1, 1, 1, 34, 0, 'Private', 'john.tan@example.com', DAY_AT(-1, '18:00'));

-- ============================================================================================
-- Start, login, company list and main list tests: users, sessions, employees and work orders of their own
-- (start.resume: stored-credential start and resume; login.*: one login each; hub.*: company list and main
-- list; hub.user's work orders are all today, for the dashboard)
-- ============================================================================================

INSERT INTO app_user (user_id, user_name, email, password, first_name, last_name, photo_path) VALUES
 (50, 'start.resume', 'start.resume@example.com', 'resume50', 'Siti', 'Aminah', '/Images/User/2.png'),
 (51, 'login.new', 'login.new@example.com', 'first51', 'Kumar', 'Raj', '/Images/User/1.png'),
 (52, 'login.end', 'login.end@example.com', 'other52', 'Farah', 'Idris', '/Images/User/2.png'),
 (53, 'login.later', 'login.later@example.com', 'other53', 'Daniel', 'Ong', '/Images/User/1.png'),
 (54, 'hub.user', 'hub.user@example.com', 'hub54', 'Nurul', 'Huda', '/Images/User/2.png'),
 (55, 'hub.ended', 'hub.ended@example.com', 'hub55', 'Wei', 'Chen', '/Images/User/1.png'),
 (56, 'hub.logout', 'hub.logout@example.com', 'hub56', 'Anita', 'Das', '/Images/User/2.png');

INSERT INTO employee (emp_id, coy_id, user_id, role_id, first_name, last_name, email, photo_path,
                      is_trackable) VALUES
 (50, 1, 50, 1, 'Siti', 'Aminah', 'start.resume@example.com', '/Images/Employee/3.png', TRUE),
 (54, 1, 54, 1, 'Nurul', 'Huda', 'hub.user@example.com', '/Images/Employee/3.png', TRUE),
 (57, 2, 54, 3, 'Nurul', 'Huda', 'hub.user@example.com', '/Images/Employee/2.png', FALSE),
 (55, 1, 55, 1, 'Wei', 'Chen', 'hub.ended@example.com', '/Images/Employee/1.png', TRUE);

INSERT INTO login_history (user_name, session_id, ip_address, login_dt, logout_dt, is_logout_remotely) VALUES
 ('start.resume@example.com', 'S50', '192.0.2.50', DAY_AT(-1, '08:00'), NULL, FALSE),
 ('login.end@example.com', 'S52-ELSEWHERE', '192.0.2.52', DAY_AT(-1, '08:00'), NULL, FALSE),
 ('login.later@example.com', 'S53-ELSEWHERE', '192.0.2.53', DAY_AT(-1, '08:00'), NULL, FALSE),
 ('hub.user@example.com', 'S54', '192.0.2.54', DAY_AT(-1, '08:00'), NULL, FALSE),
 ('hub.ended@example.com', 'S55', '192.0.2.55', DAY_AT(-1, '08:00'), DAY_AT(0, '07:00'), TRUE),
 ('hub.logout@example.com', 'S56', '192.0.2.56', DAY_AT(-1, '08:00'), NULL, FALSE);

INSERT INTO tracking_activity (apti_coy_id, employee_id, type_id, wo_id, remarks, created_by, act_dt) VALUES
 (1, 54, 34, 0, 'Private', 'hub.user@example.com', DAY_AT(-1, '18:00')),
 (2, 57, 34, 0, 'Private', 'hub.user@example.com', DAY_AT(-1, '18:00'));

INSERT INTO asset (asset_id, coy_id, code, name, description, status_name, category_name, asset_type_id, asset_type_name,
                   impact_name, priority_name, ownership_id, ownership_name, owner_name, location_name, area_name,
                   map_group_name, zone_name, model_number, manufacture, serial_number, parent_asset_id,
                   customer_asset_name, address, cust_telephone) VALUES
 (54, 1, 'FCU-54', 'Fan Coil Unit 54', 'Fan coil unit, meeting room', 'Active', 'HVAC', 1, 'Equipment',
  'Low', 'Normal', 1, 'Owned', 'Acme Facilities Services', 'Menara Timur', 'Level 5', 'KL Central', 'Zone A',
  'FCU-20', 'Daikin', 'DK-54054', NULL, '', '12 Jalan Ampang, 50450 Kuala Lumpur', '+60 3 2161 0001');

-- Today: two Approved (by scheduled start), one Completed, one Closed.
INSERT INTO work_order (wo_id, coy_id, wo_code, asset_id, wo_type, wo_source, wo_priority, wo_impact, wo_status_id,
                        main_fault_reported, condition_reported, note, sch_assigned_by, sch_assigned_type, sch_assigned_emp_id,
                        sch_status, sch_start_dt, sch_end_dt, sch_duration, due_dt, completed_dt, closed_dt,
                        last_modified_by, last_modified_dt) VALUES
 (540, 1, 'WO-5401', 54, 'Inspection', 'Ad hoc', 'Normal', 'Low', 5, 'Check the fan', 'Running', '', 'Mary Lim', 'Employee', 54,
  'Assigned', DAY_AT(0, '08:00'), DAY_AT(0, '09:00'), 1.0, DAY_AT(0, '17:00'), NULL, NULL, 'mary.lim', DAY_AT(-1, '10:00')),
 (541, 1, 'WO-5402', 54, 'Inspection', 'Ad hoc', 'Normal', 'Low', 5, 'Check the drain', 'Running', '', 'Mary Lim', 'Employee', 54,
  'Assigned', DAY_AT(0, '10:00'), DAY_AT(0, '11:00'), 1.0, DAY_AT(0, '17:00'), NULL, NULL, 'mary.lim', DAY_AT(-1, '10:00')),
 (542, 1, 'WO-5403', 54, 'Corrective', 'Request Ticket', 'Normal', 'Low', 7, 'Noisy fan', 'Running', '', 'Mary Lim', 'Employee', 54,
  'Completed', DAY_AT(0, '06:00'), DAY_AT(0, '07:00'), 1.0, DAY_AT(0, '17:00'), DAY_AT(0, '06:50'), NULL, 'hub.user', DAY_AT(0, '06:50')),
 (543, 1, 'WO-5404', 54, 'Corrective', 'Request Ticket', 'Normal', 'Low', 9, 'Filter dirty', 'Running', '', 'Mary Lim', 'Employee', 54,
  'Closed', DAY_AT(0, '05:00'), DAY_AT(0, '06:00'), 1.0, DAY_AT(0, '17:00'), DAY_AT(0, '05:40'), DAY_AT(0, '07:30'), 'mary.lim', DAY_AT(0, '07:30'));

-- Background services (their tests): employees of Acme without a user, trackable all day, each with its own
-- tracking activities; a session of John Tan's that was ended from another device.
INSERT INTO employee (emp_id, coy_id, user_id, role_id, first_name, last_name, email, photo_path,
                      is_trackable, track_from, track_to) VALUES
 (1101, 1, NULL, 1, 'Siti', 'Aminah', 'siti.aminah@example.com', '/Images/Employee/4.png', TRUE, TIME '00:00:00', TIME '23:59:59'),
 (1102, 1, NULL, 1, 'Kumar', 'Raj', 'kumar.raj@example.com', '/Images/Employee/4.png', TRUE, TIME '00:00:00', TIME '23:59:59'),
 (1103, 1, NULL, 1, 'Lee', 'Wei', 'lee.wei@example.com', '/Images/Employee/4.png', TRUE, TIME '00:00:00', TIME '23:59:59'),
 (1104, 1, NULL, 1, 'Nora', 'Hassan', 'nora.hassan@example.com', '/Images/Employee/4.png', TRUE, TIME '00:00:00', TIME '23:59:59'),
 (1105, 1, NULL, 1, 'Tan', 'Mei', 'tan.mei@example.com', '/Images/Employee/4.png', TRUE, TIME '00:00:00', TIME '23:59:59'),
 (1106, 1, NULL, 1, 'Ong', 'Boon', 'ong.boon@example.com', '/Images/Employee/4.png', TRUE, TIME '00:00:00', TIME '23:59:59');

INSERT INTO login_history (user_name, session_id, ip_address, login_dt, logout_dt, is_logout_remotely) VALUES
 ('john.tan@example.com', 'background-ended-elsewhere', '10.0.0.11', DAY_AT(0, '07:00'), DAY_AT(0, '07:30'), TRUE);

-- ===================================================================================================
-- Work orders of the work-order screen tests (list, header, completion, clocking): their own users and
-- employees at Acme, so that completing and clocking change no row other tests read.
-- Logins: siti.aziz@example.com / welcome6; kai.lim@example.com / welcome7 (only the save of a clocked time).
-- ===================================================================================================

INSERT INTO app_user (user_id, user_name, email, password, first_name, last_name, photo_path) VALUES
 (61, 'siti.aziz', 'siti.aziz@example.com', 'welcome6', 'Siti', 'Aziz', '/Images/User/1.png'),
 (62, 'kai.lim', 'kai.lim@example.com', 'welcome7', 'Kai', 'Lim', '/Images/User/1.png');

INSERT INTO employee (emp_id, coy_id, user_id, role_id, first_name, last_name, email, photo_path,
                      is_trackable, track_from, track_to) VALUES
 (61, 1, 61, 1, 'Siti', 'Aziz', 'siti.aziz@example.com', '/Images/Employee/1.png', FALSE, TIME '08:00:00', TIME '18:00:00'),
 (62, 1, 62, 1, 'Kai', 'Lim', 'kai.lim@example.com', '/Images/Employee/1.png', FALSE, TIME '08:00:00', TIME '18:00:00');

-- Siti Aziz: 601-603 are read only (list, search, header; 602 is clocked and reset); 604-607 each serve one
-- completion case. Kai Lim: 609 is clocked, 610 is open when the clocked time is saved.
INSERT INTO work_order (wo_id, coy_id, wo_code, asset_id, wo_type, wo_source, wo_priority, wo_impact, wo_status_id,
                        main_fault_reported, condition_reported, note, sch_assigned_by, sch_assigned_type, sch_assigned_emp_id,
                        sch_status, sch_start_dt, sch_end_dt, sch_duration, due_dt, completed_dt, closed_dt,
                        last_modified_by, last_modified_dt) VALUES
 (601, 1, 'WO-6101', 1, 'Preventive', 'PPM Schedule', 'High', 'High', 5,
  'Quarterly PPM', 'Running', 'Bring spare filters', 'Mary Lim', 'Employee', 61,
  'Assigned', DAY_AT(0, '08:00'), DAY_AT(0, '10:00'), 2.0, DAY_AT(1, '17:00'), NULL, NULL, 'mary.lim', DAY_AT(-1, '10:00')),
 (602, 1, 'WO-6102', 3, 'Corrective', 'Request Ticket', 'Urgent', 'Medium', 5,
  'Lift door jammed', 'Not operational', '', 'Mary Lim', 'Employee', 61,
  'Assigned', DAY_AT(0, '10:30'), DAY_AT(0, '11:30'), 1.0, DAY_AT(0, '18:00'), NULL, NULL, 'mary.lim', DAY_AT(-1, '10:00')),
 (603, 1, 'WO-6103', 4, 'Preventive', 'PPM Schedule', 'Normal', 'High', 5,
  'Monthly generator PPM', 'Standby', '', 'Mary Lim', 'Employee', 61,
  'Assigned', DAY_AT(3, '09:00'), DAY_AT(3, '11:00'), 2.0, DAY_AT(4, '17:00'), NULL, NULL, 'mary.lim', DAY_AT(-1, '10:00')),
 (604, 1, 'WO-6104', 2, 'Preventive', 'PPM Schedule', 'High', 'High', 6,
  'Chiller monthly check', 'Running', '', 'Mary Lim', 'Employee', 61,
  'In Progress', DAY_AT(0, '07:00'), DAY_AT(0, '09:00'), 2.0, DAY_AT(1, '17:00'), NULL, NULL, 'siti.aziz', DAY_AT(0, '07:00')),
 (605, 1, 'WO-6105', 1, 'Corrective', 'Request Ticket', 'Normal', 'Low', 5,
  'AHU damper stuck', 'Running', '', 'Mary Lim', 'Employee', 61,
  'Assigned', DAY_AT(0, '11:00'), DAY_AT(0, '12:00'), 1.0, DAY_AT(1, '17:00'), NULL, NULL, 'mary.lim', DAY_AT(-1, '10:00')),
 (606, 1, 'WO-6106', 1, 'Corrective', 'Request Ticket', 'Normal', 'Low', 6,
  'AHU drain blocked', 'Running', '', 'Mary Lim', 'Employee', 61,
  'In Progress', DAY_AT(0, '06:00'), DAY_AT(0, '07:00'), 1.0, DAY_AT(1, '17:00'), NULL, NULL, 'siti.aziz', DAY_AT(0, '06:00')),
 (607, 1, 'WO-6107', 4, 'Corrective', 'Request Ticket', 'High', 'High', 6,
  'Generator alarm', 'Standby', '', 'Mary Lim', 'Employee', 61,
  'In Progress', DAY_AT(0, '13:00'), DAY_AT(0, '15:00'), 2.0, DAY_AT(1, '17:00'), NULL, NULL, 'siti.aziz', DAY_AT(0, '06:00')),
 (609, 1, 'WO-6109', 2, 'Inspection', 'Ad hoc', 'Normal', 'Low', 5,
  'Chiller noise check', 'Running', '', 'Mary Lim', 'Employee', 62,
  'Assigned', DAY_AT(0, '16:00'), DAY_AT(0, '17:00'), 1.0, DAY_AT(1, '17:00'), NULL, NULL, 'mary.lim', DAY_AT(-1, '10:00')),
 (610, 1, 'WO-6110', 3, 'Inspection', 'Ad hoc', 'Normal', 'Low', 5,
  'Lift pit inspection', 'Operational', '', 'Mary Lim', 'Employee', 62,
  'Assigned', DAY_AT(0, '17:00'), DAY_AT(0, '18:00'), 1.0, DAY_AT(1, '17:00'), NULL, NULL, 'mary.lim', DAY_AT(-1, '10:00'));

-- 604: attendance and a finding (completes); 606: attendance only; 607: attendance that ends tomorrow.
INSERT INTO wo_attendance (id, wo_id, technician_id, technician_name, apti_user_id, start_dt, end_dt, total_hours, cost, total_cost, description, sr) VALUES
 (601, 604, 61, 'Siti Aziz', 61, DAY_AT(-1, '08:00'), DAY_AT(-1, '08:30'), 0.5, 60.0, 30.0, 'Readings taken', FALSE),
 (602, 606, 61, 'Siti Aziz', 61, DAY_AT(-1, '08:00'), DAY_AT(-1, '08:30'), 0.5, 60.0, 30.0, 'Drain cleared', FALSE),
 (603, 607, 61, 'Siti Aziz', 61, DAY_AT(-1, '08:00'), DAY_AT(1, '23:00'), 63.0, 60.0, 3780.0, 'Standby on site', FALSE);

INSERT INTO wo_finding (autokey, wo_id, fault_id, finding_id, action_taken, technician_id, technician_name, apti_user_id, sr) VALUES
 (601, 604, 2, 1, 'Belt re-tensioned', 61, 'Siti Aziz', 61, FALSE),
 (602, 607, 1, 3, 'Cable re-terminated', 61, 'Siti Aziz', 61, FALSE);

-- ===================================================================================================
-- Asset details and personal store: the rows their tests use (ids 901 up), read or changed by no other test
-- ===================================================================================================

-- A component (type 2, so its parent asset shows) owned by a customer (ownership 2, so the customer asset shows),
-- with its lists and three work orders of another technician (WO-2371 still open).
INSERT INTO asset (asset_id, coy_id, code, name, description, status_name, category_name, asset_type_id, asset_type_name,
                   impact_name, priority_name, ownership_id, ownership_name, owner_name, location_name, area_name,
                   map_group_name, zone_name, model_number, manufacture, serial_number, parent_asset_id,
                   customer_asset_name, address, cust_telephone) VALUES
 (901, 1, 'AHU-01-FM', 'AHU-01 supply fan motor', 'Supply fan motor of AHU-01, 15 kW', 'Active', 'HVAC', 2, 'Component',
  'Medium', 'High', 2, 'Customer', 'Menara Timur Management', 'Menara Timur', 'Roof', 'KL Central', 'Zone A',
  'W22-160L', 'WEG', 'WEG-440918', 1, 'Menara Timur fan motor 1', '12 Jalan Ampang, 50450 Kuala Lumpur', '+60 3 2161 0001');

INSERT INTO asset_warranty (id, asset_id, warranty_name, status_name, provider_name, term_time_unit, start_date, end_date) VALUES
 (901, 901, 'Motor warranty', 'Active', 'WEG Motors', '24 Months', DAY_AT(-100, '00:00'), DAY_AT(630, '00:00')),
 (902, 901, 'Rewind warranty', 'Expired', 'KL Rewinding Works', '6 Months', DAY_AT(-400, '00:00'), DAY_AT(-220, '00:00'));

INSERT INTO asset_service_contract (id, asset_id, name, status_name, contract_type_name, contractor_name, start_date, end_date) VALUES
 (901, 901, 'Vibration monitoring', 'Active', 'Preventive', 'VibraTech Services', DAY_AT(-60, '00:00'), DAY_AT(305, '00:00')),
 (902, 901, 'Motor overhaul', 'Completed', 'Corrective', 'KL Rewinding Works', DAY_AT(-400, '00:00'), DAY_AT(-380, '00:00'));

INSERT INTO asset_authority (id, asset_id, name, license_number, license_type_name, term_time_unit, status_name, start_date, next_due_date) VALUES
 (901, 901, 'Electrical inspection', 'EC-INS-5521', 'Inspection Certificate', '12 Months', 'Valid', DAY_AT(-90, '00:00'), DAY_AT(275, '00:00')),
 (902, 901, 'Noise compliance', 'DOE-NZ-0912', 'Permit', '24 Months', 'Renewal due', DAY_AT(-700, '00:00'), DAY_AT(30, '00:00'));

INSERT INTO work_order (wo_id, coy_id, wo_code, asset_id, wo_type, wo_source, wo_priority, wo_impact, wo_status_id,
                        main_fault_reported, condition_reported, note, sch_assigned_by, sch_assigned_type, sch_assigned_emp_id,
                        sch_status, sch_start_dt, sch_end_dt, sch_duration, due_dt, completed_dt, closed_dt,
                        last_modified_by, last_modified_dt) VALUES
 (901, 1, 'WO-2350', 901, 'Corrective', 'Request Ticket', 'High', 'Medium', 7,
  'Fan motor tripping', 'Not operational', 'Check the overload relay', 'Mary Lim', 'Employee', 4,
  'Completed', DAY_AT(-12, '09:00'), DAY_AT(-12, '12:00'), 3.0, DAY_AT(-12, '17:00'), DAY_AT(-12, '11:45'), NULL, 'mary.lim', DAY_AT(-12, '11:50')),
 (902, 1, 'WO-2362', 901, 'Preventive', 'PPM Schedule', 'Normal', 'Medium', 9,
  'Motor bearing check', 'Running', '', 'Mary Lim', 'Employee', 4,
  'Closed', DAY_AT(-8, '09:00'), DAY_AT(-8, '11:00'), 2.0, DAY_AT(-8, '17:00'), DAY_AT(-8, '10:40'), DAY_AT(-7, '09:00'), 'mary.lim', DAY_AT(-7, '09:00')),
 (903, 1, 'WO-2371', 901, 'Inspection', 'Ad hoc', 'Normal', 'Low', 5,
  'Motor noise check', 'Running', '', 'Mary Lim', 'Employee', 4,
  'Assigned', DAY_AT(-2, '14:00'), DAY_AT(-2, '15:00'), 1.0, DAY_AT(3, '17:00'), NULL, NULL, 'mary.lim', DAY_AT(-3, '10:00'));

INSERT INTO asset_request_ticket (id, asset_id, code, req_type_name, req_as_name, req_status_name, priority_name, wo_id, req_date) VALUES
 (901, 901, 'RT-1170', 'Breakdown', 'Building manager', 'Work order raised', 'High', 901, DAY_AT(-12, '08:10')),
 (902, 901, 'RT-1213', 'Complaint', 'Tenant', 'Open', 'Normal', NULL, DAY_AT(-1, '16:00'));

INSERT INTO wo_mg_activity (autokey, wo_id, mg_type, ref_id, code, name, description, group_name, group_order_id, serial_no,
                            wo, wi, sr, done, is_from_wo, apti_user_id, cost, planned_qty, issued_qty, used_qty, total_cost,
                            provided_by, file_name, file_path, file_size) VALUES
 (901, 901, 'T', 4, 'T-ELE', 'Check electrical terminals', 'Tighten the terminals and check the contactors', 'Electrical', 1, 1, TRUE, FALSE, TRUE, TRUE, FALSE, 0, 0, 0, 0, 0, 0, 1, '', '', ''),
 (902, 901, 'S', 1, 'S-LOTO', 'Lock-out tag-out', 'Isolate and lock the power supply before work', 'Before work', 1, 1, TRUE, FALSE, FALSE, TRUE, FALSE, 0, 0, 0, 0, 0, 0, 1, '', '', ''),
 (903, 901, 'P', 3, 'P-CON-32A', 'Contactor 32A', '', 'Parts', 1, 1, TRUE, FALSE, TRUE, FALSE, FALSE, 0, 120.0, 1, 1, 1, 120.0, 1, '', '', ''),
 (904, 902, 'P', 901, 'P-FUS-10A', 'Fuse 10A', '', 'Parts', 1, 1, TRUE, FALSE, TRUE, FALSE, FALSE, 0, 4.5, 2, 2, 2, 9.0, 2, '', '', '');

INSERT INTO wo_attendance (id, wo_id, technician_id, technician_name, apti_user_id, start_dt, end_dt, total_hours, cost, total_cost, description, sr) VALUES
 (901, 901, 4, 'Ahmad Rahman', 0, DAY_AT(-12, '09:10'), DAY_AT(-12, '11:40'), 2.5, 50.0, 125.0, 'Replaced the contactor', TRUE);

INSERT INTO wo_finding (autokey, wo_id, fault_id, finding_id, action_taken, technician_id, technician_name, apti_user_id, sr) VALUES
 (901, 901, 1, 3, 'Re-terminated the motor cable, replaced the contactor', 4, 'Ahmad Rahman', 0, TRUE);

INSERT INTO wo_intsr (wo_id, apti_user_id, int_action_taken, int_fault_id, int_finding_id, int_condition_id, int_technician_id, int_technician_name,
                      sr_action_taken, sr_fault_id, sr_finding_id, sr_condition_id, sr_technician_id, sr_technician_name) VALUES
 (901, 0, 'Contactor replaced, motor test run OK', 1, 3, 1, 4, 'Ahmad Rahman', 'Motor repaired', 1, 3, 1, 4, 'Ahmad Rahman');

-- John Tan's items of his own: one only read (its history), one transferred; a second personal store, empty.
INSERT INTO item (item_id, coy_id, item_type_id, code, name, category_name, uom_code, type_name, unit_cost) VALUES
 (901, 1, 1, 'P-FUS-10A', 'Fuse 10A', 'Electrical', 'PCS', 'Consumable', 4.5),
 (902, 1, 1, 'P-GRS-400', 'Bearing grease 400g', 'Lubricants', 'TUB', 'Consumable', 22.0);

INSERT INTO store (store_id, coy_id, code, name, store_type, emp_id) VALUES
 (901, 1, 'PS-E0001-B', 'John Tan - Spare Van', 1, 1);

INSERT INTO store_location (loc_id, store_id) VALUES
 (901, 901);

INSERT INTO stock (store_id, loc_id, item_id, qty) VALUES
 (2, 3, 901, 10), (2, 3, 902, 4);

INSERT INTO inv_transaction (id, coy_id, trans_no, trans_type, trans_type_name, item_id, store_id, loc_id, emp_id, wo_id,
                             trans_date, trans_qty, uom_code, remarks, created_by) VALUES
 (901, 1, 'TR-0901', 'TRI', 'Transfer In', 901, 2, 3, 1, NULL, DAY_AT(-14, '08:00'), 12, 'PCS', 'Van replenishment', 'mary.lim'),
 (902, 1, 'IS-0901', 'ISS', 'Issue to Work Order', 901, 2, 3, 1, 902, DAY_AT(-8, '10:00'), -2, 'PCS', '', 'john.tan'),
 (903, 1, 'TR-0902', 'TRI', 'Transfer In', 902, 2, 3, 1, NULL, DAY_AT(-9, '08:00'), 4, 'TUB', 'Van replenishment', 'mary.lim');
